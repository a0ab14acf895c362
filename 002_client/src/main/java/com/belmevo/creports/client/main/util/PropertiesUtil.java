/*
 * Loads .properties files from the config folder under the working directory, caches each by the
 * file name passed in, and looks values up by key. All fields are static, so every instance shares
 * one cache, and each constructor call replaces the cache and the name set with new empty ones.
 * newInstance keeps one shared instance, built on the first call, and registerProperties reaches
 * files through that instance, so newInstance must run first. Loaded keys and values are
 * re-decoded from ISO-8859-1 into the platform file.encoding, because Properties.load reads a
 * stream as ISO-8859-1.
 */
package com.belmevo.creports.client.main.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertiesUtil implements Serializable{

  private static final String DEFAULT_PROPERTIES_FILENAME = "initialConfig.properties";
  /**
   * Maps a file name, spelled as the caller gave it, to its loaded Properties; only
   * initialProperties fills it.
   */
  private static Map propertyMaps;
  /**
   * Names recorded as loaded; only the name-taking constructor adds to it, and only when the file
   * was cached.
   */
  private static Set  propertyNames;
  private static PropertiesUtil propertiesUtil;
  private static String from_encode = "ISO8859_1";
  private static String to_encode = System.getProperty("file.encoding");

  public PropertiesUtil(){
    propertyMaps = new HashMap();
    propertyNames = new HashSet();
  }
  public PropertiesUtil(String propertyName){
    propertyMaps = new HashMap();
    propertyNames = new HashSet();
    initialProperties(propertyName);
    if(propertyMaps.containsKey(propertyName))
      propertyNames.add(propertyName);
  }

  /**
   * Only the first call builds the instance; later calls return it and ignore their argument, so a
   * different file name given later is not loaded here.
   */
  public static PropertiesUtil newInstance(String propertyName){
    if(propertiesUtil == null){
      propertiesUtil = new PropertiesUtil(propertyName);
    }
    return propertiesUtil;
  }
  public static PropertiesUtil newInstance(){
    if(propertiesUtil == null){
      propertiesUtil = new PropertiesUtil();
    }
    return propertiesUtil;
  }


  /**
   * Returns the cached Properties, or reads config//name and caches it. A name that matches the
   * default file name in any letter case opens the file under its canonical spelling but is cached
   * under the name as given. On an IOException the stack trace is printed, nothing is cached and
   * null is returned.
   */
  private synchronized Properties initialProperties(String propertyName){
    Properties properties = (Properties)propertyMaps.get(propertyName);
    if(properties == null){
      try{
        FileInputStream inputStream = null;
        if(DEFAULT_PROPERTIES_FILENAME.equalsIgnoreCase(propertyName))
          inputStream = new FileInputStream(new File("config//" + DEFAULT_PROPERTIES_FILENAME)) ;
        else
          inputStream = new FileInputStream(new File("config//" + propertyName)) ;

        properties = new Properties();
        try{
          properties.load(inputStream);
        }
        finally{
          inputStream.close();
        }
        // convertEncode changes the same object in place, so the cached object and the returned
        // one are the same.
        propertyMaps.put(propertyName,convertEncode(properties));
      }
      catch(IOException ie){
        ie.printStackTrace();
      }
    }

    return properties;
  }
  /**
   * An unrecorded name goes through initialProperties, which returns at once when the file is
   * already cached.
   */
  public synchronized String getProperty(String property,String propertyName){
    if(!propertyNames.contains(propertyName)){
      initialProperties(propertyName);
    }
    return ((Properties)propertyMaps.get(propertyName)).getProperty(property);
  }
  public String getDefaultProperty(String property){
    return getProperty(property,DEFAULT_PROPERTIES_FILENAME);
  }
  public synchronized Properties getProperties(String propertyName){
    if(!propertyNames.contains(propertyName)){
      initialProperties(propertyName);
    }
    return (Properties)propertyMaps.get(propertyName);
  }
  public Properties getDefultProperties(){
    return getProperties(DEFAULT_PROPERTIES_FILENAME);
  }
  public synchronized void registerPropertyName(String propertyName){
    initialProperties(propertyName);
  }
  /**
   * Each value, not each key, is taken as a file name and loaded; for example
   * {a=report.properties} loads config//report.properties.
   */
  public synchronized void registerProperties(Properties properties){
    if(properties == null) return ;
      for(Enumeration keys = properties.keys();keys.hasMoreElements();){
        Object key = keys.nextElement();
        String propertyName = (String)properties.get(key);
        propertiesUtil.registerPropertyName(propertyName);
      }
  }  
  
  /**
   * Writes each key and value back after re-decoding their ISO-8859-1 bytes in the platform
   * encoding. When the converted key differs, it is added next to the original entry, which is
   * kept.
   */
  private static Properties convertEncode(Properties properties){
    String key,value;
    for(Enumeration keys = properties.keys();keys.hasMoreElements();){
      key = (String)keys.nextElement();
      value = properties.getProperty(key);
      properties.put(StringUtil.stringEncode(key,from_encode,to_encode),
                     StringUtil.stringEncode(value,from_encode,to_encode));
    }
    return properties;
  }
  

  public static void main(String[] args) {
    newInstance();
  }

}
