/*
 * Stand-in for the outside XML parser, written for this library only: Xerces' DOMParser building
 * an XMLDocument. Whitespace-only text between elements is not kept. The parser prints nothing:
 * XML that is not well formed, or not valid against a schema that the document names, gives
 * XMLParseException.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import org.w3c.dom.Node;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser extends org.apache.xerces.parsers.DOMParser
{
  public DOMParser()
  {
    super();
    try
    {
      setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
      setProperty("http://apache.org/xml/properties/dom/document-class-name",
                  XMLDocument.class.getName());
      setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException e)
        {
        }

        public void error(SAXParseException e) throws SAXException
        {
          throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException
        {
          throw e;
        }
      });
    }
    catch (SAXException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void setValidationMode(boolean on) throws SAXException
  {
    setFeature("http://xml.org/sax/features/validation", on);
  }

  // a document is checked only against a schema that it names itself
  public void setSchemaValidationMode(boolean on) throws SAXException
  {
    setFeature("http://apache.org/xml/features/validation/schema", on);
    setFeature("http://apache.org/xml/features/validation/dynamic", on);
  }

  public void parse(Reader reader) throws IOException, SAXException
  {
    try
    {
      parse(new InputSource(reader));
    }
    catch (SAXParseException e)
    {
      throw new XMLParseException(e);
    }
    dropWhitespace(getDocument());
  }

  public XMLDocument getDocument()
  {
    return (XMLDocument)super.getDocument();
  }

  // removes the whitespace-only text nodes that stand beside an element
  static void dropWhitespace(Node node)
  {
    boolean has_element = false;
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE)
        has_element = true;
    Node next = null;
    for (Node n = node.getFirstChild(); n != null; n = next)
    {
      next = n.getNextSibling();
      if (n.getNodeType() == Node.ELEMENT_NODE)
        dropWhitespace(n);
      else if (has_element && n.getNodeType() == Node.TEXT_NODE
               && n.getNodeValue().trim().length() == 0)
        node.removeChild(n);
    }
  }
}
