package oracle.AQ.xml;

import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

/**
 * Example: reads the SOAP or IDAP envelope in a file into AQ documents, prints each document's
 * class, then writes the documents into a new envelope of the same kind and prints it, as the
 * library's caller does.
 *
 * Usage: AQxmlExample <file that holds the envelope>
 */
public class AQxmlExample
{
  public static void main(String[] args) throws Exception
  {
    AQxmlGenConverter conv = null;
    if (args.length != 1)
    {
      System.err.println("usage: AQxmlExample <file that holds a SOAP or IDAP envelope>");
      System.exit(2);
    }
    DOMParser parser = new DOMParser();
    parser.parse(Files.newBufferedReader(Paths.get(args[0])));
    XMLDocument doc = parser.getDocument();

    // the converter of the root element's namespace
    String ns = doc.getDocumentElement().getNamespaceURI();
    AQxmlGenConverter[] convs = {new AQxmlSoapConverter(), new AQxmlIdapConverter()};
    for (int i = 0; i < convs.length; i++)
    {
      if (convs[i].getNamespace().equals(ns))
        conv = convs[i];
    }
    if (conv == null)
    {
      System.err.println("no converter for the namespace " + ns);
      System.exit(2);
    }

    try
    {
      AQxmlDocument[] docs = conv.generateAQxmlDocument(doc);
      for (int i = 0; i < docs.length; i++)
        System.out.println(docs[i].getClass().getName());

      XMLDocument newdoc = new XMLDocument();
      conv.generateDOMDocument(newdoc, docs);
      DOMImplementationLS ls = (DOMImplementationLS)newdoc.getImplementation();
      LSSerializer ser = ls.createLSSerializer();
      // namespace fix-up off: Body and its children fall under the declared default namespaces
      ser.getDomConfig().setParameter("namespaces", false);
      ser.getDomConfig().setParameter("format-pretty-print", true);
      LSOutput out = ls.createLSOutput();
      out.setByteStream(System.out);
      out.setEncoding("UTF-8");
      ser.write(newdoc, out);
      System.out.println();
    }
    catch (AQxmlException e)
    {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }
}
