package oracle.AQ.xml;

import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.NodeList;

/**
 * Reads the children of an envelope's Body into AQ documents, for the SOAP and IDAP converters.
 */
class AQxmlConverter
{
  static URL createURL(String loc) throws MalformedURLException
  {
   AQxmlDebug.trace(4,"AQxmlConverter.createURL","loc: "+loc);
   return new URL(loc);
  }

  AQxmlDocument[] generateAQxmlDocument(NodeList nl) throws AQxmlException
  {
   return null;
  }
}
