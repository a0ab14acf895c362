/*
 * Sends each report operation to the service as an Axis RPC call. The public methods differ only
 * in the operation name they pass to invoke. invoke builds a new Call from the stub's cached
 * endpoint, timeout and session settings, maps both beans by their namespace-qualified type names,
 * and returns the decoded response bean.
 */
package com.belmevo.bjtax.qysds.client;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis client stub of the report web service: each operation is an RPC call with the request bean
 * as its one parameter (none for connTest) and the response bean as its result.
 */
public class Qysds_WebServicePortStub extends org.apache.axis.client.Stub implements java.rmi.Remote {
  public static final String NAMESPACE = "http://client.qysds.bjtax.belmevo.com";
  public static final QName REQUEST_TYPE = new QName(NAMESPACE, "GetQysdsRequest");
  public static final QName RESPONSE_TYPE = new QName(NAMESPACE, "GetQysdsResponse");

  public Qysds_WebServicePortStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
    super.cachedEndpoint = endpointURL;
    // With no service given, a plain Axis service is made so _createCall still has one to work
    // from.
    super.service = service == null ? new org.apache.axis.client.Service() : service;
  }

  private GetQysdsResponse invoke(String operation, Object[] args) throws java.rmi.RemoteException {
    try {
      Call call = super._createCall();
      // Session handling is copied only when it was set on the stub; otherwise Axis's default
      // holds.
      if (super.maintainSessionSet) {
        call.setMaintainSession(super.maintainSession);
      }
      if (super.cachedTimeout != null) {
        call.setTimeout(super.cachedTimeout);
      }
      call.setTargetEndpointAddress(super.cachedEndpoint);
      // The mappings are registered on each Call because every invoke starts from a new one; the
      // QNames must match the XML types on the wire, or the beans cannot be written or read.
      call.registerTypeMapping(GetQysdsRequest.class, REQUEST_TYPE,
          new BeanSerializerFactory(GetQysdsRequest.class, REQUEST_TYPE),
          new BeanDeserializerFactory(GetQysdsRequest.class, REQUEST_TYPE));
      call.registerTypeMapping(GetQysdsResponse.class, RESPONSE_TYPE,
          new BeanSerializerFactory(GetQysdsResponse.class, RESPONSE_TYPE),
          new BeanDeserializerFactory(GetQysdsResponse.class, RESPONSE_TYPE));
      call.setOperationName(new QName(NAMESPACE, operation));
      // connTest passes an empty array, so its call declares no parameter; every other operation
      // sends exactly one.
      if (args.length > 0) {
        call.addParameter("request", REQUEST_TYPE, javax.xml.rpc.ParameterMode.IN);
      }
      call.setReturnType(RESPONSE_TYPE, GetQysdsResponse.class);
      return (GetQysdsResponse) call.invoke(args);
    } catch (javax.xml.rpc.ServiceException e) {
      // AxisFault is a RemoteException, so a failure to create the Call reaches callers as the
      // same exception type as a failed call.
      throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
    }
  }

  public GetQysdsResponse login(GetQysdsRequest request) throws java.rmi.RemoteException {
    return invoke("login", new Object[] {request});
  }

  public GetQysdsResponse upload(GetQysdsRequest request) throws java.rmi.RemoteException {
    return invoke("upload", new Object[] {request});
  }

  public GetQysdsResponse download(GetQysdsRequest request) throws java.rmi.RemoteException {
    return invoke("download", new Object[] {request});
  }

  public GetQysdsResponse updateFormula(GetQysdsRequest request) throws java.rmi.RemoteException {
    return invoke("updateFormula", new Object[] {request});
  }

  public GetQysdsResponse connTest() throws java.rmi.RemoteException {
    return invoke("connTest", new Object[0]);
  }
}
