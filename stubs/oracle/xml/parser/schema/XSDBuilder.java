/*
 * Stand-in for the outside schema builder, written for this library only: it hands the build on
 * to javax.xml.validation.SchemaFactory, and resolves references made inside the schema with the
 * EntityResolver it is given.
 */
package oracle.xml.parser.schema;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.apache.xerces.dom.DOMInputImpl;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSDBuilder
{
  EntityResolver resolver = null;

  public void setEntityResolver(EntityResolver resolver)
  {
    this.resolver = resolver;
  }

  public XMLSchema build(URL url) throws SAXException
  {
    return new XMLSchema(newFactory().newSchema(url));
  }

  public XMLSchema build(InputStream in, URL base) throws SAXException
  {
    StreamSource source = new StreamSource(in);
    if (base != null)
      source.setSystemId(base.toString());
    return new XMLSchema(newFactory().newSchema(source));
  }

  SchemaFactory newFactory()
  {
    SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    if (resolver != null)
      factory.setResourceResolver(new LSResourceResolver()
      {
        public LSInput resolveResource(String type, String namespace, String publicId,
                                       String systemId, String base)
        {
          try
          {
            InputSource in = resolver.resolveEntity(publicId, systemId);
            if (in == null)
              return null;
            return new DOMInputImpl(publicId, in.getSystemId(), base, in.getByteStream(), null);
          }
          catch (SAXException | IOException e)
          {
            return null;
          }
        }
      });
    return factory;
  }
}
