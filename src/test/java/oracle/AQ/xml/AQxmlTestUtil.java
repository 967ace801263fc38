package oracle.AQ.xml;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Helpers of the tests: documents written into an envelope, and a node as text.
 */
class AQxmlTestUtil
{
  static final String ACCESS = " xmlns=\"http://ns.oracle.com/AQ/schemas/access\"";

  // the text of a node, written with namespace fix-up off
  static String text(Node node)
  {
    DOMImplementationLS ls = (DOMImplementationLS)
      (node instanceof XMLDocument ? (XMLDocument)node : node.getOwnerDocument()).getImplementation();
    LSSerializer ser = ls.createLSSerializer();
    ser.getDomConfig().setParameter("namespaces", false);
    ser.getDomConfig().setParameter("xml-declaration", false);
    return ser.writeToString(node);
  }

  // the documents written by the array form; the text of the Body's children
  static String body(AQxmlGenConverter conv, AQxmlDocument... docs) throws AQxmlException
  {
    XMLDocument doc = new XMLDocument();
    conv.generateDOMDocument(doc, docs);
    return children(doc.getDocumentElement().getFirstChild());
  }

  // the document written by the single form; the text of the Body's children
  static String body(AQxmlGenConverter conv, AQxmlDocument aq_doc) throws AQxmlException
  {
    XMLDocument doc = new XMLDocument();
    conv.generateDOMDocument(doc, aq_doc);
    return children(doc.getDocumentElement().getFirstChild());
  }

  static String children(Node node)
  {
    StringBuffer buf = new StringBuffer();
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
      buf.append(text(n));
    return buf.toString();
  }
}
