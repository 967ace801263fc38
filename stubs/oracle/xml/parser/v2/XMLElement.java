/*
 * Stand-in for the outside XML parser's element, written for this library only: a Xerces
 * namespace-aware element. XMLDocument makes one for every element; new XMLElement(name, prefix,
 * namespace) makes one with no document of its own, which the element it is appended to adopts.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public class XMLElement extends ElementNSImpl
{
  // true while the element still waits for the document of the element it is appended to
  boolean unowned = false;

  public XMLElement(String name, String prefix, String namespace)
  {
    super(new XMLDocument(), namespace,
          (prefix == null || prefix.equals("")) ? name : prefix + ":" + name);
    unowned = true;
  }

  XMLElement(CoreDocumentImpl doc, String namespace, String qname)
  {
    super(doc, namespace, qname);
  }

  XMLElement(CoreDocumentImpl doc, String namespace, String qname, String localName)
  {
    super(doc, namespace, qname, localName);
  }

  public Node appendChild(Node child) throws DOMException
  {
    if (child instanceof XMLElement && ((XMLElement)child).unowned)
    {
      getOwnerDocument().adoptNode(child);
      ((XMLElement)child).unowned = false;
    }
    return super.appendChild(child);
  }
}
