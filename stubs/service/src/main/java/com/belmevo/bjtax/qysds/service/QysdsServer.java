package com.belmevo.bjtax.qysds.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Starts the stand-in of the tax bureau's report web service (QysdsService) in Axis's
 * SimpleAxisServer at the address that config/cilentConfig.properties (PROVIDER_URL) of a working
 * directory names. The one port answers http and https: a connection that opens with a TLS
 * handshake record is served over TLS with the service's key pair, made with the JDK's keytool
 * when missing; its certificate is put into the client's trust store (CA_JKS, password 111111).
 * The certificate login trusts the authority in ca.p12 beside that key pair (made by
 * stubs/bjcaroot.sh, which issues the taxpayers' certificates).
 */
public class QysdsServer {
  private static final String PASSWORD = "111111";

  private SimpleAxisServer axis = new SimpleAxisServer();

  /** Started from the repository root: java ... com.belmevo.bjtax.qysds.service.QysdsServer */
  public static void main(String[] args) throws Exception {
    QysdsServer server = start(new File("."), new File("stubs/service/service.p12"));
    System.out.println("报表服务已启动，端口 " + server.axis.getServerSocket().getLocalPort() + "（http 和 https）");
  }

  public static QysdsServer start(File workDir, File keyStore) throws Exception {
    Properties prop = new Properties();
    InputStream in = new FileInputStream(new File(workDir, "config/cilentConfig.properties"));
    try {
      prop.load(in);
    } finally {
      in.close();
    }
    URL url = new URL("http://" + prop.getProperty("PROVIDER_URL"));
    KeyStore keys = keyStore(keyStore, url.getHost());
    trust(keys, new File(workDir, prop.getProperty("CA_JKS")));
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, PASSWORD.toCharArray());
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);

    QysdsService.uploads.clear();
    QysdsService.ca = new File(keyStore.getAbsoluteFile().getParentFile(), "ca.p12");
    QysdsServer server = new QysdsServer();
    server.axis.setMyConfig(new FileProvider(QysdsServer.class.getResourceAsStream("server-config.wsdd")));
    // Axis's thread pool cannot be used again once a server has stopped: serve on the accepting thread
    server.axis.setDoThreads(false);
    server.axis.setServerSocket(new HttpOrHttpsServerSocket(url.getPort(), InetAddress.getByName(url.getHost()),
        tls.getSocketFactory()));
    new Thread(server.axis, "QysdsServer").start();
    return server;
  }

  public void stop() {
    axis.stop();
  }

  private static KeyStore keyStore(File file, String host) throws Exception {
    if (!file.exists()) {
      file.getAbsoluteFile().getParentFile().mkdirs();
      Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
          "-alias", "service", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + host,
          "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", file.getPath(),
          "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
      if (keytool.waitFor() != 0) {
        throw new IOException("keytool 未能生成服务密钥：" + file);
      }
    }
    KeyStore keys = KeyStore.getInstance("PKCS12");
    InputStream in = new FileInputStream(file);
    try {
      keys.load(in, PASSWORD.toCharArray());
    } finally {
      in.close();
    }
    return keys;
  }

  /** Puts the service's certificate into the client's trust store */
  private static void trust(KeyStore keys, File file) throws Exception {
    KeyStore trust = KeyStore.getInstance("JKS");
    if (file.exists()) {
      InputStream in = new FileInputStream(file);
      try {
        trust.load(in, PASSWORD.toCharArray());
      } finally {
        in.close();
      }
    } else {
      trust.load(null, null);
      file.getAbsoluteFile().getParentFile().mkdirs();
    }
    trust.setCertificateEntry("qysds-service", keys.getCertificate("service"));
    OutputStream out = new FileOutputStream(file);
    try {
      trust.store(out, PASSWORD.toCharArray());
    } finally {
      out.close();
    }
  }

  /**
   * Hands each connection on as it is (http) or wrapped in TLS (https), told apart by its first
   * byte: 0x16 begins a TLS handshake record.
   */
  private static class HttpOrHttpsServerSocket extends ServerSocket {
    private SSLSocketFactory tls;

    HttpOrHttpsServerSocket(int port, InetAddress address, SSLSocketFactory tls) throws IOException {
      super(port, 50, address);
      this.tls = tls;
    }

    public Socket accept() throws IOException {
      final Socket socket = super.accept();
      final PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
      int first = in.read();
      if (first < 0) {
        return socket;
      }
      in.unread(first);
      if (first == 0x16) {
        return tls.createSocket(socket, in, true);
      }
      return new Socket() {
        public InputStream getInputStream() {
          return in;
        }

        public OutputStream getOutputStream() throws IOException {
          return socket.getOutputStream();
        }

        public synchronized void close() throws IOException {
          socket.close();
        }
      };
    }
  }
}
