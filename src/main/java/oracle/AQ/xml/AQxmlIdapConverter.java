/*
 * Converts between a DOM document wrapped in an Envelope/Body structure and arrays of
 * AQxmlDocument objects. For input, generateAQxmlDocument takes the children of the document's
 * root element. getNextIdapElement maps each child's upper-cased local name to an id through the
 * static envelopeHashtable, and the children of a Body are passed to AQxmlConverter. For output,
 * generateDOMDocument builds Envelope and Body elements in the caller's XMLDocument and appends
 * each document under Body, through AQxmlGenerator or, for faults, genFaultXml. getSchemaObject
 * builds a schema lazily from schema_loc or the bundled aqxml.xsd and caches it, and
 * cloneConverter shares that cache.
 */
package oracle.AQ.xml;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * AQxmlIdapConverter class is used to create AQxmlDocument and or
 * generate DOMDocuments wrapped in an envelope payload structure
 * <?xml version="1.0">
 * <Envelope xmlns="some_uri">
 * <Body>
 *   XML Document goes here
 * </Body>
 * </Envelope>
 */
class AQxmlIdapConverter extends AQxmlGenConverter
{
  // dom aqxml document
  Document doc;

  // schema location
  String schema_loc;

  // schema object pointer
  Object schema_obj;

  // hashtable for mapping element name to ids
  static Hashtable envelopeHashtable;

  /**
   * Fills the name-to-id table when the class loads, so lookups work before any instance is
   * created.
   */
  static
  {
    initEnvelopeHashtable();
  }

  AQxmlIdapConverter()
  {
    // Leaves doc null, so setDocument or generateAQxmlDocument(Document) must supply a document
    // before the no-argument generateAQxmlDocument, because getRootNodeList dereferences doc.
    this(null);
  }

  AQxmlIdapConverter(Document doc)
  {
    AQxmlDebug.trace(4, "AQxmlIdapConverter.constructor", "Entry");
    this.doc = doc;

    // A null schema_obj is what makes the first getSchemaObject call build the schema.
    schema_loc = null;
    schema_obj = null;
  }


  /**
   * return the default namespace for the XSD tables
   */
  public String getNamespace()
  {
    return "http://ns.oracle.com/AQ/schemas/envelope";
  }

  /**
   * return the schema for this document
   */
  public String getSchemaLocation()
  {
    return schema_loc;
  }

  /**
   * set the schema location for this document
   */
  public void setSchemaLocation(String location) throws AQxmlException
  {
    schema_loc = location;
  }

  /**
   * get the schema object, building it on first use. The
   * schema_loc should be set before calling this if you are
   * not using the bundled aqxml.xsd.
   */
  public synchronized Object getSchemaObject() throws AQxmlException
  {
    XSDBuilder schbldr = null;
    URL  xsd_url = null;
    Object sch_obj = null;

    AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject", "entry");

    // Once built, the schema object is returned as is on every later call, so changing schema_loc
    // afterwards has no effect on this instance or on its clones.
    if (schema_obj != null)
    {
      AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject",
                "exit returning current sch_obj=" + sch_obj);

      return schema_obj;
    }

    try
    {
      schbldr = new XSDBuilder();

      // External Schema Location, if provided 
      if (schema_loc != null)
      {
        AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject", 
                 "schema loc: " + schema_loc);

        // A location that cannot form a URL raises MalformedURLException, which the first catch
        // reports as error 435.
        xsd_url = AQxmlConverter.createURL(schema_loc); 

        sch_obj = schbldr.build(xsd_url);

        ((XMLSchema) sch_obj).buildSchemaPathTable();

        AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject",
          "build with url successful");
      }
      else
      {
        // With no external location, the schema comes from the aqxml.xsd class resource next to
        // this class, and the resolver handles the references it makes.
        schbldr.setEntityResolver(new AQxmlIdapResolver()); 
        // Try-with-resources closes the resource stream once the build has read it.
        try (InputStream xsdstream = (this.getClass()).getResourceAsStream("aqxml.xsd"))
        {
          sch_obj = schbldr.build(xsdstream, null);
        }
        ((XMLSchema) sch_obj).buildSchemaPathTable();
        AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject", 
           "default build successful");
      }
    }
    catch (MalformedURLException mf_ex)
    {
      // Malformed locations map to error 435, and any other build failure in the second catch maps
      // to error 439.
      AQxmlDebug.traceEx(3, "AQxmlIdapConverter.getSchemaObject-mf-ex", mf_ex);
      AQxmlError.throwAQEx(435, mf_ex);
    }
    catch (Exception ex)
    {
      AQxmlDebug.traceEx(3, "AQxmlIdapConverter.getSchemaObject-ex", ex);
      AQxmlError.throwAQEx(439, ex);
    }

    AQxmlDebug.trace(4, "AQxmlIdapConverter.getSchemaObject", 
      "exit returning new sch_obj=" + sch_obj);
 
    // The cache is set only at the end of a build, and the method is synchronized, so concurrent
    // first callers build the schema only once.
    schema_obj = sch_obj;
    return schema_obj;
  }

  public AQxmlDocument[] generateAQxmlDocument(Document doc)
          throws AQxmlException
  {
    // Stores the document in the field, where the no-argument overload and getRootNodeList read
    // it.
    this.doc = doc;

    return generateAQxmlDocument();
  }

  /**
   * generate AQxmlDocument[] object using the DOMDocument passed in as input
   */
  AQxmlDocument[] generateAQxmlDocument() throws AQxmlException
  {
    NodeList in_nl = null;
    Node idap_elem = null;
    Integer idap_elem_id = null;
    AQxmlDocument[] doc_ary = null;

    AQxmlDebug.trace(4, "AQxmlIdapConverter.generateAQxmlDocument", "Entry");

    if(doc == null)
      AQxmlDebug.trace(4, "AQxmlIdapConverter.generateAQxmlDocument", "Null doc");

    in_nl = getRootNodeList();
    // for each child of the root element, dispatch on its envelope element id
    try
    {
      AQxmlDebug.trace(5, "AQxmlIdapConverter.generateAQxmlDocument", 
           "NL: "+in_nl.getLength());
      // Each Body found replaces doc_ary, so with two Body children only the last one's documents
      // are returned, and with no Body the result is null.
      for( int i= 0; i < in_nl.getLength(); i++)
      {
        // get idap element id
        idap_elem = in_nl.item(i);
        if((idap_elem_id = getNextIdapElement(idap_elem)) == null)
          AQxmlDebug.trace(4, "AQxmlIdapConverter.generateAQxmlDocument", 
             "Null Element");
        else
        // check for element type, if BODY, consume it
        switch(idap_elem_id.intValue())
        {
          // Id 1000 is BODY in envelopeHashtable, and its child nodes are converted into the
          // result array.
          case 1000:
          {
            NodeList nl = idap_elem.getChildNodes();
            AQxmlConverter gen_obj =  new AQxmlConverter();
            doc_ary = gen_obj.generateAQxmlDocument(nl);
          }
          break;
   
          // HEADER (1010) is accepted and its contents are ignored.
          case 1010:
          {
          }
          break;
   
          case 1020:
            AQxmlDebug.trace(5, "AQxmlIdapConverter.generateAQxmlDocument", "ENVELOPE");
          break;
   
          // Reports error 422 with the node name for an id this switch does not handle. Names
          // missing from the table never reach here, because their lookup gives null and the loop
          // skips them.
          default: 
            AQxmlError.throwAQEx(422, 
              idap_elem.getNodeName());
          break;
        }
      }
    }
    catch(AQxmlException aqxml_ex)
    {
      // Traces the error and rethrows it unchanged, so callers see the original error code.
      AQxmlDebug.traceEx(3, "AQxmlIdapConverter.generateAQxmlDocument-aqxml_ex", aqxml_ex);
      throw aqxml_ex;
    }
    
    return doc_ary;
  }

  public void generateDOMDocument(Document doc, AQxmlDocument[] doc_ary)
         throws AQxmlException
  {
    XMLDocument newdoc;
    Element rootelem;
    Element bodyelem;
    AQxmlGenerator aqxmlgen = null;

    AQxmlDebug.trace(4, "AQxmlIdapConverter.generateDOMDocument", "entry");
    // The cast requires an Oracle XMLDocument, and any other Document implementation fails here
    // with ClassCastException.
    newdoc =(XMLDocument) doc;
    newdoc.setVersion("1.0");
    aqxmlgen = new AQxmlGenerator();

    // Envelop Element 
    rootelem = newdoc.createElementNS("http://ns.oracle.com/AQ/schemas/envelope","Envelope");
    // Sets xmlns explicitly so the default namespace appears as an attribute of Envelope.
    rootelem.setAttribute("xmlns" , "http://ns.oracle.com/AQ/schemas/envelope");
    newdoc.appendChild(rootelem);

    // body element
    rootelem = newdoc.getDocumentElement();
    // Body is created with createElement and gets no namespace URI of its own.
    bodyelem = newdoc.createElement("Body");
    rootelem.appendChild(bodyelem);

    for(int i =0; i < doc_ary.length; i++)
    {
      // The first null entry ends processing. For example, for an array of length 5 with index 2
      // null, only entries 0 and 1 are written.
      if(doc_ary[i] == null)
         break;

      // Faults become a Fault element, and all other documents go to the generator. Both are
      // appended under Body in array order.
      if (doc_ary[i] instanceof AQxmlFault)
      {
       genFaultXml( newdoc, (AQxmlFault)doc_ary[i], bodyelem, aqxmlgen);
      }
      else
      {
        aqxmlgen.generateDOMDocument(newdoc, doc_ary[i], bodyelem);
      }
    }

    AQxmlDebug.trace(4, "AQxmlIdapConverter.generateDOMDocument", "exit");
  }


  public void generateDOMDocument(Document doc, AQxmlDocument aqxml_doc)
         throws AQxmlException
  {
    XMLDocument newdoc;
    Element rootelem;
    Element bodyelem;
    AQxmlGenerator aqxmlgen = null;

    AQxmlDebug.trace(4, "AQxmlIdapConverter.generateDOMDocument", "entry");
    newdoc =(XMLDocument) doc;
    newdoc.setVersion("1.0");
    aqxmlgen = new AQxmlGenerator();

    // Envelope Element 
    rootelem = newdoc.createElementNS("http://ns.oracle.com/AQ/schemas/envelope","Envelope");
    rootelem.setAttribute("xmlns" , "http://ns.oracle.com/AQ/schemas/envelope");
    newdoc.appendChild(rootelem);

   // body element
    rootelem = newdoc.getDocumentElement();
    bodyelem = newdoc.createElement("Body");
    rootelem.appendChild(bodyelem);

   // A null aqxml_doc fails the instanceof test and is passed to the generator.
   if (aqxml_doc instanceof AQxmlFault)
   {
      genFaultXml( newdoc, (AQxmlFault)aqxml_doc, bodyelem, aqxmlgen);
   }
   else
   {
      aqxmlgen.generateDOMDocument(newdoc, aqxml_doc, bodyelem);
   }

   AQxmlDebug.trace(4, "AQxmlIdapConverter.generateDOMDocument", "exit");
   //  DOM document is already created by generator functions
  } 

  /**
   * The clone gets no document and must be given one through setDocument. It shares the schema
   * location and the same cached schema object reference.
   */
  public synchronized AQxmlGenConverter cloneConverter() throws AQxmlException
  {
      AQxmlIdapConverter  clone = null;
      clone = new AQxmlIdapConverter();
      clone.schema_loc = this.schema_loc;
      clone.schema_obj = this.schema_obj;

      return clone;
  }

  void setDocument(Document doc)
  {
    this.doc = doc;
  }


  NodeList getRootNodeList()
  {
    NodeList nl;
    Node node;
    String node_name;
    NodeList ret_nl = null;
                                                                                
    // The wildcard returns elements in document order, so item(0) is the document element. On a
    // document with no elements, node is null and the next line throws NullPointerException.
    nl = doc.getElementsByTagName("*");
    node = nl.item(0);
    node_name = node.getNodeName();
    AQxmlDebug.trace(5, "AQxmlIdapConverter.getRootNodeList", 
      "Root Node name: " + node_name );
    // The child list also holds text and comment nodes, which getNextIdapElement turns into null.
    ret_nl = node.getChildNodes();
                                                                                
    return ret_nl;
  }


  Integer getNextIdapElement( Node enode) throws AQxmlException
  {
    String enode_name;
    String localname;
    Integer elem_id = null;

    enode_name = enode.getNodeName();
    AQxmlDebug.trace(5, "AQxmlIdapConverter.getNextIdapElement", 
      "Node name: " + enode_name);

    // a node that is not an element, such as text or a comment, gives null and is skipped
    if (enode.getNodeType() != Node.ELEMENT_NODE)
      return null;

    localname = enode.getLocalName();
    AQxmlDebug.trace(5, "AQxmlIdapConverter.getNextIdapElement",
      "Node Local Name: " + localname);
    // Upper-casing makes the match case-insensitive, so "body" and "Body" both give 1000. Names
    // not in the table give null.
    elem_id = (Integer) envelopeHashtable.get(localname.toUpperCase());

    AQxmlDebug.trace(5, "AQxmlIdapConverter.getNextIdapElement", 
      "XML ELEMENT: "+elem_id );

    return elem_id;
  }

  void genFaultXml(Document doc,AQxmlFault aqxfault,
       Node body_node, AQxmlGenerator aqxmlgen) throws AQxmlException
  { 
        XMLElement  fault_node = null;
        Node node       = null;
        Element detailnode = null;

        AQxmlDebug.trace(4,"AQxmlIdapConverter.genFaultXml", "entry");

       // The Fault element is created in the envelope namespace, and the xmlns attribute set next
       // makes that namespace appear when the document is written out.
       fault_node = new XMLElement("Fault", "",
          "http://ns.oracle.com/AQ/schemas/envelope");

        fault_node.setAttribute("xmlns", "http://ns.oracle.com/AQ/schemas/envelope");
        // Append Fault Node to body 
        if (body_node == null)
          AQxmlError.throwAQEx(401,
                              "Idap Body Node: Null");

        // The Fault is attached to Body before its children are added. The children follow in a
        // fixed order: faultcode, faultstring, then detail.
        body_node.appendChild(fault_node);

        //append faultcode Node to Fault Node
        node = doc.createElement("faultcode");
        fault_node.appendChild(node);
        // Concatenating with the empty string turns the fault code into text whatever its type.
        node.appendChild(doc.createTextNode("" + 
                         aqxfault.getFaultCode() ));

        //append faultstring Node to Fault Node
        node = doc.createElement("faultstring");
        fault_node.appendChild(node);
        node.appendChild(doc.createTextNode(
                         aqxfault.getFaultString()));

        //append <detail> Node to Fault Node
        detailnode = doc.createElement("detail");
        // The status response is generated inside detail, so detail must be attached first for it
        // to land in the Fault.
        fault_node.appendChild(detailnode);
        // create  status_response node
        aqxmlgen.genStatusResponseXml( doc, aqxfault.getStatusResponse(),
               detailnode);
       
        AQxmlDebug.trace(4,"AQxmlIdapConverter.genFaultXml", "exit");
  }


  /**
   * Maps the envelope element names to their element id numbers
   */
  private static void initEnvelopeHashtable()
  {
     // Keys are upper case to match the upper-cased local names used by getNextIdapElement.
     envelopeHashtable = new Hashtable();
  
     envelopeHashtable.put("BODY", new Integer(1000));
     envelopeHashtable.put("HEADER", new Integer(1010));
     envelopeHashtable.put("ENVELOPE", new Integer(1020));
  }
}
