/*
 * Stand-in for the outside XML parser's document, written for this library only: a Xerces
 * document whose elements are XMLElement.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class XMLDocument extends DocumentImpl
{
  public XMLDocument()
  {
    super();
  }

  public void setVersion(String version)
  {
    setXmlVersion(version);
  }

  public Element createElement(String name) throws DOMException
  {
    return new XMLElement(this, null, name);
  }

  public Element createElementNS(String namespace, String qname) throws DOMException
  {
    return new XMLElement(this, namespace, qname);
  }

  public Element createElementNS(String namespace, String qname, String localName)
         throws DOMException
  {
    return new XMLElement(this, namespace, qname, localName);
  }
}
