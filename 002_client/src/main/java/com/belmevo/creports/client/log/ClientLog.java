/*
 * Prints each message to standard output after the current time as a java.sql.Timestamp.
 */
package com.belmevo.creports.client.log;

import java.sql.Timestamp;
import java.util.Date;

public class ClientLog {
  public static void main(String[] args) {
    write("ddd");
  }

  public static void write(String info){

     System.out.println(new Timestamp(new Date().getTime()) + "  " + info);

  }




}
