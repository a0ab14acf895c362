package com.belmevo.creports.client;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The program reads and writes everything under its working directory (user.dir). A test gets a
 * fresh one: a temporary folder holding a copy of the repository's config/ and help/.
 */
public class WorkDir {
  /**
   * Found when the class loads, by walking up from user.dir, before create changes user.dir.
   */
  private static final File ROOT = root(new File(System.getProperty("user.dir")).getAbsoluteFile());

  private static File root(File dir) {
    // The first directory holding config/cilentConfig.properties is taken as the repository root.
    return new File(dir, "config/cilentConfig.properties").exists() ? dir : root(dir.getParentFile());
  }

  public static File create() throws IOException {
    Path dir = Files.createTempDirectory("creports");
    for (String name : new String[] {"config", "help"}) {
      Path from = new File(ROOT, name).toPath();
      try (Stream<Path> files = Files.walk(from)) {
        // Files.walk gives each directory before its contents, and copying a directory creates it
        // empty, so every target folder exists before files land in it.
        for (Path p : (Iterable<Path>) files::iterator) {
          Files.copy(p, dir.resolve(name).resolve(from.relativize(p).toString()),
              StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    // From here on, everything that reads user.dir in this JVM uses the copy.
    System.setProperty("user.dir", dir.toString());
    return dir.toFile();
  }

  /** Points the copy's PROVIDER_URL at a free port of this machine and gives that address. */
  public static String freeProviderUrl(File dir) throws IOException {
    // Port 0 asks the system for a free port. It is closed again at once, so nothing listens at
    // the address written below.
    ServerSocket free = new ServerSocket(0);
    String url = "localhost:" + free.getLocalPort() + "/axis/services/Qysds_WebServicePort";
    free.close();
    Path config = new File(dir, "config/cilentConfig.properties").toPath();
    // ISO-8859-1 maps each byte to one char and back, so the rest of the file is written back byte
    // for byte.
    String text = new String(Files.readAllBytes(config), StandardCharsets.ISO_8859_1);
    Files.write(config, text.replaceAll("PROVIDER_URL=.*", "PROVIDER_URL=" + url).getBytes(StandardCharsets.ISO_8859_1));
    return url;
  }

  public static void remove(File dir) throws IOException {
    try (Stream<Path> files = Files.walk(dir.toPath())) {
      // Reverse order deletes files before the directories that hold them.
      files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
  }
}
