package com.belmevo.bjtax.qysds.client;

/**
 * The report web service; its one port answers the report operations.
 */
public interface Qysds_WebService extends javax.xml.rpc.Service {
  /**
   * The locator answers with a Qysds_WebServicePortStub bound to portAddress.
   */
  public java.rmi.Remote getQysds_WebServicePort(java.net.URL portAddress)
      throws javax.xml.rpc.ServiceException;
}
