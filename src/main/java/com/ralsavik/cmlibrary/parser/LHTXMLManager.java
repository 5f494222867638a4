/*
 * Turns a parsed XML DOM document into nested HashMaps and reads values back out of DOM trees.
 * getHashMapFromXML takes the document's first child and hands it to a recursive walk. The walk
 * stores each child element under its tag name: either as a string taken from its first child, or
 * as a nested map built by recursing. Repeated tag names go through putChild, which merges them
 * into a list. The class also offers helpers for tag lookup and a routine that writes a document
 * to standard output.
 */
package com.ralsavik.cmlibrary.parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LHTXMLManager {

	/**
	 * Lazily creates the single instance on the first call and returns that same object on every
	 * later call.
	 */
	public static LHTXMLManager getSharedInstance() {
		if (instance == null) {
			instance = new LHTXMLManager();
		}
		return instance;
	}

	public static LHTXMLManager instance;

	private LHTXMLManager() {

	}

	/**
	 * Only the document's first child is examined. If its name starts with "#" (a text, comment or
	 * similar node), its name and value are stored directly. Otherwise a map holding its
	 * attributes and children is stored under the root tag name.
	 */
	public void getHashMapFromXML(HashMap<String, Object> map, Document xml) {
		if (xml.hasChildNodes()) {
			Node childNode = xml.getFirstChild();
			if (childNode.getNodeName().startsWith("#")) {
				map.put(childNode.getNodeName(), childNode.getNodeValue());
			} else {
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				String exclusiveKey = childNode.getNodeName();
				addAttributesIfExists(tempMap, childNode);
				traverseAllChildAndConvertToHashMap(tempMap, childNode);
				map.put(exclusiveKey, tempMap);
			}
		}
	}

	/**
	 * Attributes go into the given map under the fixed key "attributes". A later call on the same
	 * map replaces the earlier entry, because put overwrites.
	 */
	private void addAttributesIfExists(HashMap<String, Object> tempMap,
			Node firstChild) {
		if (firstChild.hasAttributes()) {
			HashMap<String, Object> attributeMap = new HashMap<String, Object>();
			getHashMapOfAttributes(firstChild, attributeMap);
			tempMap.put("attributes", attributeMap);
		}
	}

	private void getHashMapOfAttributes(Node firstChild,
			HashMap<String, Object> attributeMap) {
		for (int i = 0; i < firstChild.getAttributes().getLength(); i++) {
			attributeMap.put(firstChild.getAttributes().item(i).getNodeName(),
					firstChild.getAttributes().item(i).getNodeValue());
		}
	}

	private void traverseAllChildAndConvertToHashMap(
			HashMap<String, Object> curHash, Node childNode) {
		// A node with no children leaves curHash unchanged.
		Node firstChild = childNode.getFirstChild();
		if (firstChild == null) {
			return;
		}
		do {
			// Each child's attributes land in the parent's map, not in the map built for that
			// child.
			addAttributesIfExists(curHash, firstChild);
			if (firstChild.hasChildNodes()) {
				// Only the first child decides the shape. If it is a "#" node, its value is stored
				// as a string and any further children of this element are not visited.
				if (firstChild.getFirstChild().getNodeName()
						.startsWith("#")) {
					putChild(curHash, firstChild.getNodeName(), firstChild
							.getFirstChild().getNodeValue());
				} else {
					HashMap<String, Object> tempHash = new HashMap<String, Object>();
					String exclusiveKey = firstChild.getNodeName();
					traverseAllChildAndConvertToHashMap(tempHash, firstChild);
					putChild(curHash, exclusiveKey, tempHash);
				}
			} else {
				// Bare "#" nodes such as whitespace text are skipped. An empty element is stored
				// with its getNodeValue, which DOM gives as null for elements.
				if (!firstChild.getNodeName().startsWith("#")) {
					putChild(curHash, firstChild.getNodeName(),
							firstChild.getNodeValue());
				}
			}

			firstChild = firstChild.getNextSibling();
		} while (firstChild != null);
	}

	// sibling elements of one tag name are kept together, in document order, in a list
	@SuppressWarnings("unchecked")
	private void putChild(HashMap<String, Object> curHash, String key, Object value) {
		// For three <item> siblings valued a, b and c, the first stores a. The second finds a
		// non-list and builds [a, b]. The third takes the instanceof branch and yields [a, b, c].
		if (!curHash.containsKey(key)) {
			curHash.put(key, value);
		} else if (curHash.get(key) instanceof ArrayList) {
			((ArrayList<Object>) curHash.get(key)).add(value);
		} else {
			ArrayList<Object> siblings = new ArrayList<Object>();
			siblings.add(curHash.get(key));
			siblings.add(value);
			curHash.put(key, siblings);
		}
	}

	public void getXMLFromHashMap(Document doc, HashMap<String, Object> map) {
		try {
			Set<String> set = map.keySet();
			// The element name is the key set's string form. Map values are not written as child
			// nodes.
			Element root = doc.createElement(set.toString());
			doc.appendChild(root);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult console = new StreamResult(System.out);
			// An identity transform writes the whole document to System.out. Any exception in this
			// method is printed and not rethrown.
			transformer.transform(source, console);
			System.out.println("!!!!!!!!" + root.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getTextFromNodeListByTag(Element eElement, String tag) {
		// Takes the first matching descendant in document order. When none matches, item(0) is
		// null and the next line throws a NullPointerException.
		Node nValue = ((Node) eElement.getElementsByTagName(tag).item(0));
		return nValue.getTextContent();
	}

	public NodeList getNodeListFromXMLByTag(Document xml, String tag) {
		return xml.getElementsByTagName(tag);

	}

	public static void main(String args[]) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
			Document xml = builder.parse(new File(
					"C:\\Users\\sampleuser\\Desktop\\fileName.xml"));
			HashMap<String, Object> map = new HashMap<String, Object>();
			LHTXMLManager xmlObj = new LHTXMLManager();
			xmlObj.getHashMapFromXML(map, xml);
			// Prints the map stored under the key "Response", which is present only if the root
			// element has that tag name.
			System.out.println("HashMap = " + map.get("Response"));
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}

	}
}
