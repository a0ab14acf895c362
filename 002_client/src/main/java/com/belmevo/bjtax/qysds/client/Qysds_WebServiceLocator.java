package com.belmevo.bjtax.qysds.client;

/**
 * Axis service that makes the port stub for a given service address.
 */
public class Qysds_WebServiceLocator extends org.apache.axis.client.Service implements Qysds_WebService {

  public java.rmi.Remote getQysds_WebServicePort(java.net.URL portAddress)
      throws javax.xml.rpc.ServiceException {
    // Makes a new stub on every call; all the stubs share this service.
    return new Qysds_WebServicePortStub(portAddress, this);
  }
}
