/*
 * Writes a small configuration file to a temporary folder and checks that CertConfig reads each
 * kind of element and the VerifyTime attribute. It then changes a password, saves, and rereads the
 * file to confirm that the change persists and that untouched values survive.
 */
package com.fenvavia.certconfig.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenvavia.certconfig.valuebean.CertContainerObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsContainersDevicesTrustAndSavesChanges() throws Exception {
		File file = folder.newFile("BJCA_Config.xml");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CertConfig VerifyTime=\"30\">\n"
				+ "<Device Id=\"BJSOFT\" DeviceName=\"软件证书\" ProviderName=\"soft\" DllName=\"\"/>\n"
				+ "<Trust Id=\"011\" Name=\"测试CA\" UniqIdOid=\"1.2.3.4\"/>\n"
				+ "<CertContainer Id=\"T1\" SubjectName=\"测试企业\" DevType=\"BJSOFT\" KeyType=\"1\" Password=\"111111\" Available=\"true\"/>\n"
				+ "<CertContainer Id=\"T2\" SubjectName=\"注销企业\" DevType=\"BJSOFT\" KeyType=\"2\" Available=\"false\"/>\n"
				+ "</CertConfig>\n";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));

		CertConfig config = new CertConfig();
		config.open(file.getPath());
		List<CertContainerObject> available = config.getAllAvailableCertContainer();
		// Only T1 counts, because T2 has Available="false".
		assertEquals(1, available.size());
		assertEquals("测试企业", available.get(0).getSubjectName());
		assertFalse(config.getCertContainerById("T2").isAvailable());
		assertNull(config.getCertContainerById("T3"));
		assertEquals("soft", config.getDeviceById("BJSOFT").getProviderName());
		// An unknown device id gives null, not an exception.
		assertNull(config.getDeviceById("BJP11X"));
		assertEquals("1.2.3.4", config.getAllTrust().get(0).getUniqIdOid());
		assertEquals("30", config.getVerifyTime());

		CertContainerObject t1 = config.getCertContainerById("T1");
		t1.setPassword("654321");
		// t1 is already the stored object, so appendCertContainer replaces it with itself;
		// setPassword alone changed the model.
		config.appendCertContainer(t1);
		config.save();
		CertConfig reread = new CertConfig();
		reread.open(file.getPath());
		assertEquals("654321", reread.getCertContainerById("T1").getPassword());
		// T2's KeyType and the VerifyTime show that save rewrites entries the test did not touch.
		assertEquals("2", reread.getCertContainerById("T2").getKeyType());
		assertEquals(1, reread.getAllAvailableCertContainer().size());
		assertEquals("30", reread.getVerifyTime());
	}
}
