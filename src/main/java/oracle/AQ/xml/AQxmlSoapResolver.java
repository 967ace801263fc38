package oracle.AQ.xml;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves a reference made inside the bundled aqxml.xsd, which is read from a stream with no
 * base and so names its references relatively, to the resource of the same file name beside this
 * class. An absolute reference, or a name with no such resource, gives null.
 */
class AQxmlSoapResolver implements EntityResolver
{
  public InputSource resolveEntity(String publicId, String systemId)
  {
   InputStream in = null;
   InputSource src = null;
   String methodName = "AQxmlSoapResolver.resolveEntity";
   AQxmlDebug.trace(4,methodName,"entry: "+systemId);
   if(systemId == null || systemId.indexOf(':') >= 0)
   return null;
   in = getClass().getResourceAsStream(systemId.substring(systemId.lastIndexOf('/')+1));
   if(in != null)
   {
    src = new InputSource(in);
    src.setSystemId(systemId);
   }
   AQxmlDebug.trace(4,methodName,"exit: "+src);
   return src;
  }
}
