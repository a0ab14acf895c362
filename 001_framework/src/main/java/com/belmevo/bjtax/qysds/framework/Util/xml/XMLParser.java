/*
 * Converts between Java objects and XML files using Castor. marshalXML routes Castor's marshaller
 * into a Xerces serializer that writes an indented document declared with GBK encoding, and
 * unmarshalXML loads a class by its fully qualified name and has Castor build an instance of it
 * from the file. Both methods close their file in a finally block, and any failure goes to the
 * caller.
 */
package com.belmevo.bjtax.qysds.framework.Util.xml;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.DocumentHandler;

public class XMLParser {
/**
 * marshalXML
 *
 * @param _o Object
 * @param _xmlFileName String
 * @throws Exception
 */
public void marshalXML(Object _o, String _xmlFileName) throws Exception {
    OutputFormat format = new OutputFormat("xml", "GBK", true);
    FileWriter out = new FileWriter(_xmlFileName);
    try {
        XMLSerializer ser = new XMLSerializer(out, format);
        DocumentHandler dh = ser.asDocumentHandler();
        Marshaller marshaller = new Marshaller(dh);
        // Emits a complete document rather than a fragment of elements.
        marshaller.setMarshalAsDocument(true);
        marshaller.marshal(_o);
    } finally {
        out.close();
    }
}

/**
 * unmarshalXML
 *
 * @param _objectName String
 * @param _xmlFile File
 * @return Object
 * @throws Exception
 */
public Object unmarshalXML(String _objectName, File _xmlFile) throws Exception {
    FileReader fin = new FileReader(_xmlFile);
    try {
        // An unknown class name throws ClassNotFoundException before any parsing, and the reader
        // is still closed by the finally block.
        Class cl = Class.forName(_objectName);
        return Unmarshaller.unmarshal(cl, fin);
    } finally {
        fin.close();
    }
}

}
