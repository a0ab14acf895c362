/*
 * Loads one certificate configuration file into three in-memory lists (devices, trusted CAs and
 * certificate containers) plus the VerifyTime attribute. Callers can look up and replace entries,
 * and save writes the whole model back. open must come first: it records the path that save later
 * overwrites, and it clears the lists, so reopening replaces the entries rather than appending to
 * them. save builds a fresh document from the lists, so any element or attribute the model does
 * not hold is dropped from the file.
 */
package com.fenvavia.certconfig.manager;

import com.fenvavia.certconfig.valuebean.CertContainerObject;
import com.fenvavia.certconfig.valuebean.DeviceObject;
import com.fenvavia.certconfig.valuebean.TrustObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * @desc 证书配置文件BJCA_Config.xml的读写，文件格式：
 * <pre>
 * &lt;CertConfig VerifyTime="证书剩余有效天数下限，可空"&gt;
 *   &lt;Device Id="BJSOFT" DeviceName="" ProviderName="" DllName=""/&gt;
 *   &lt;Trust Id="CA编号" Name="" UniqIdOid=""/&gt;
 *   &lt;CertContainer Id="容器ID" UniqId="" UniqIdOid="" SubjectName="使用者名称"
 *     TradeType="" DeptName="" IssueName="" DevType="BJSOFT" CaType="CA编号"
 *     KeyType="1|2" SignKeySn="" ExchKeySn="" Password="" Available="true|false"/&gt;
 * &lt;/CertConfig&gt;
 * </pre>
 */
public class CertConfig {

	/**
	 * Set only by open; save writes to this path, so calling save before open has no file to
	 * target.
	 */
	private String path;

	private String verifyTime;

	private List<DeviceObject> devices = new ArrayList<DeviceObject>();

	private List<TrustObject> trusts = new ArrayList<TrustObject>();

	private List<CertContainerObject> containers = new ArrayList<CertContainerObject>();

	/**
	 * <p>读取配置文件</p>
	 * @param path 配置文件路径
	 */
	public void open(String path) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(path)).getDocumentElement();
		this.path = path;
		// getAttribute returns an empty string, not null, for an absent attribute, so a file
		// without VerifyTime leaves verifyTime as "".
		verifyTime = root.getAttribute("VerifyTime");
		devices.clear();
		trusts.clear();
		containers.clear();
		// getElementsByTagName searches all descendants, not only direct children, so a Device
		// element nested deeper would also be read.
		NodeList list = root.getElementsByTagName("Device");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			devices.add(new DeviceObject(e.getAttribute("Id"), e
					.getAttribute("DeviceName"), e.getAttribute("ProviderName"),
					e.getAttribute("DllName")));
		}
		list = root.getElementsByTagName("Trust");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			trusts.add(new TrustObject(e.getAttribute("Id"), e
					.getAttribute("Name"), e.getAttribute("UniqIdOid")));
		}
		list = root.getElementsByTagName("CertContainer");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			CertContainerObject c = new CertContainerObject();
			c.setId(e.getAttribute("Id"));
			c.setUniqId(e.getAttribute("UniqId"));
			c.setUniqIdOid(e.getAttribute("UniqIdOid"));
			c.setSubjectName(e.getAttribute("SubjectName"));
			c.setTradeType(e.getAttribute("TradeType"));
			c.setDeptName(e.getAttribute("DeptName"));
			c.setIssueName(e.getAttribute("IssueName"));
			c.setDevType(e.getAttribute("DevType"));
			c.setCaType(e.getAttribute("CaType"));
			c.setKeyType(e.getAttribute("KeyType"));
			c.setSignKeySn(e.getAttribute("SignKeySn"));
			c.setExchKeySn(e.getAttribute("ExchKeySn"));
			c.setPassword(e.getAttribute("Password"));
			// Boolean.valueOf is true only for "true" in any letter case; an absent value or one
			// such as "1" makes the container unavailable.
			c.setAvailable(Boolean.valueOf(e.getAttribute("Available"))
					.booleanValue());
			containers.add(c);
		}
	}

	/**
	 * <p>将配置写回open时读取的文件</p>
	 */
	public void save() throws Exception {
		// Starting from a new document means the file is rewritten in the fixed order devices,
		// trusts, containers, whatever order it had before.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.newDocument();
		Element root = doc.createElement("CertConfig");
		doc.appendChild(root);
		set(root, "VerifyTime", verifyTime);
		for (DeviceObject d : devices) {
			Element e = add(root, "Device");
			set(e, "Id", d.getId());
			set(e, "DeviceName", d.getDeviceName());
			set(e, "ProviderName", d.getProviderName());
			set(e, "DllName", d.getDllName());
		}
		for (TrustObject t : trusts) {
			Element e = add(root, "Trust");
			set(e, "Id", t.getId());
			set(e, "Name", t.getName());
			set(e, "UniqIdOid", t.getUniqIdOid());
		}
		for (CertContainerObject c : containers) {
			Element e = add(root, "CertContainer");
			set(e, "Id", c.getId());
			set(e, "UniqId", c.getUniqId());
			set(e, "UniqIdOid", c.getUniqIdOid());
			set(e, "SubjectName", c.getSubjectName());
			set(e, "TradeType", c.getTradeType());
			set(e, "DeptName", c.getDeptName());
			set(e, "IssueName", c.getIssueName());
			set(e, "DevType", c.getDevType());
			set(e, "CaType", c.getCaType());
			set(e, "KeyType", c.getKeyType());
			set(e, "SignKeySn", c.getSignKeySn());
			set(e, "ExchKeySn", c.getExchKeySn());
			set(e, "Password", c.getPassword());
			set(e, "Available", String.valueOf(c.isAvailable()));
		}
		Transformer out = TransformerFactory.newInstance().newTransformer();
		out.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		out.setOutputProperty(OutputKeys.INDENT, "yes");
		// Writes UTF-8 with indentation over the file that open read.
		out.transform(new DOMSource(doc), new StreamResult(new File(path)));
	}

	/**
	 * <p>获取所有可用的证书容器</p>
	 * @return List of CertContainerObject
	 */
	public List<CertContainerObject> getAllAvailableCertContainer() {
		// Returns a new list of the same objects: removing from it leaves the configuration alone,
		// but changing an element changes what save writes.
		List<CertContainerObject> list = new ArrayList<CertContainerObject>();
		for (CertContainerObject c : containers) {
			if (c.isAvailable()) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * <p>按ID获取证书容器，不存在时返回null</p>
	 */
	public CertContainerObject getCertContainerById(String id) {
		for (CertContainerObject c : containers) {
			// The first match wins when ids repeat; ids read by open are never null, because
			// getAttribute gives "" for a missing Id.
			if (c.getId().equals(id)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * <p>按ID（设备类型）获取证书设备，不存在时返回null</p>
	 */
	public DeviceObject getDeviceById(String id) {
		for (DeviceObject d : devices) {
			if (d.getId().equals(id)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * <p>获取所有信任的CA</p>
	 * @return List of TrustObject
	 */
	public List<TrustObject> getAllTrust() {
		// Returns the internal list itself, so changes made by callers reach save.
		return trusts;
	}

	/**
	 * <p>获取证书校验时间（证书剩余有效天数的下限），未配置时为空串</p>
	 */
	public String getVerifyTime() {
		return verifyTime;
	}

	/**
	 * <p>加入证书容器，已有同ID的容器时替换之</p>
	 */
	public void appendCertContainer(CertContainerObject container) {
		// Replacing in place keeps the container's position, so the saved order stays the same.
		CertContainerObject old = getCertContainerById(container.getId());
		if (old != null) {
			containers.set(containers.indexOf(old), container);
		} else {
			containers.add(container);
		}
	}

	private static Element add(Element parent, String name) {
		Element e = parent.getOwnerDocument().createElement(name);
		parent.appendChild(e);
		return e;
	}

	/**
	 * A null value leaves the attribute out; the next open reads it back as "", so null and empty
	 * both come back as "".
	 */
	private static void set(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}
}
