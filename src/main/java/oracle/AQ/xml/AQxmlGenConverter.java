package oracle.AQ.xml;

import org.w3c.dom.Document;

/**
 * A converter between an XML envelope and AQ documents. AQxmlSoapConverter writes and reads the
 * SOAP envelope, AQxmlIdapConverter the IDAP envelope.
 */
public abstract class AQxmlGenConverter
{
  // the namespace of the envelope
  public abstract String getNamespace();

  // may return null
  public abstract String getSchemaLocation();

  public abstract void setSchemaLocation(String loc) throws AQxmlException;

  // Returns an object of type XMLSchema
  public abstract Object getSchemaObject() throws AQxmlException;

  public abstract AQxmlDocument[] generateAQxmlDocument(Document doc) throws AQxmlException;

  public abstract void generateDOMDocument(Document domdoc, AQxmlDocument[] xml_docs)
         throws AQxmlException;

  public abstract void generateDOMDocument(Document domdoc, AQxmlDocument aqxml)
         throws AQxmlException;

  public abstract AQxmlGenConverter cloneConverter() throws AQxmlException;
}
