/*
 * Converts between SOAP envelope DOM documents and arrays of AQxmlDocument. For input,
 * generateAQxmlDocument takes the children of the stored document's root element and looks up each
 * element's upper-cased local name in the static envelopeHashtable. Body content goes to
 * AQxmlConverter; Header and Envelope entries are passed over. For output, both
 * generateDOMDocument overloads build an Envelope with a Body, writing faults through genFaultXml
 * and all other documents through AQxmlGenerator. The XML schema is built lazily and cached, and
 * cloneConverter passes it on. The parameterless generateAQxmlDocument reads whatever document was
 * stored last, whether by the constructor, setDocument or the public overload.
 */
package oracle.AQ.xml;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class AQxmlSoapConverter extends AQxmlGenConverter
{
  /**
   * Fills the lookup table when the class loads, so getNextSoapElement can use it from the first
   * instance onward.
   */
  static 
  {
   initEnvelopeHashtable();
  }

  /**
   * Maps upper-cased element local names to codes that the switch in generateAQxmlDocument acts
   * on: 1000 for Body, 1010 for Header, 1020 for Envelope.
   */
  static Hashtable envelopeHashtable;
  Document      doc;
  String        schema_loc;
  /**
   * Cached result of getSchemaObject; cloneConverter copies this reference, so clones reuse an
   * already built schema.
   */
  Object        schema_obj;
  
  AQxmlSoapConverter()
  {
   this(null);
  }

  AQxmlSoapConverter(Document doc)
  {
    String methodName = "AQxmlSoapConverter.constructor";
    AQxmlDebug.trace(4,methodName,"Entry");
    this.doc = doc;
    schema_loc = null;
    schema_obj = null;
  }

  public String getNamespace()
  {
    return "http://schemas.xmlsoap.org/soap/envelope/"; 
  }

  // may return null;
  public String getSchemaLocation()
  {
   return schema_loc;
  }

  // can be set to null
  public void setSchemaLocation(String loc) throws AQxmlException
  {
   schema_loc=loc;
  }

  // Returns an object of type XMLSchema;
  public synchronized Object getSchemaObject() throws AQxmlException
  {
   // Builds the schema at most once per converter, and synchronization keeps concurrent callers
   // from building it twice. Later calls return the cached object.
   Object sch_obj = null;
   XMLSchema schema = null;
   XSDBuilder xsd_builder=null;
   String methodName = "AQxmlSoapConverter.getSchemaObject"; 
   AQxmlDebug.trace(4,methodName,"entry");
   if(schema_obj != null)
   {
    AQxmlDebug.trace(4,methodName,"exit returning current sch_obj="+sch_obj);
    return schema_obj;
   }
   try
   {
    xsd_builder = new XSDBuilder();
    // A configured location is loaded as a URL; without one, the bundled aqxml.xsd resource is
    // used, with AQxmlSoapResolver resolving its entities.
    if(schema_loc != null)
    {
     AQxmlDebug.trace(4,methodName,"schema loc: "+schema_loc);
     schema = (XMLSchema)xsd_builder.build(AQxmlConverter.createURL(schema_loc));
     // turn on the hashtable for (location path, component) mapping
     schema.buildSchemaPathTable();
     AQxmlDebug.trace(4,methodName,"build with url successful");
    }
    else
    {
     xsd_builder.setEntityResolver(new AQxmlSoapResolver());
     // try-with-resources closes the resource stream as soon as the build finishes.
     try(InputStream xsd_stream = getClass().getResourceAsStream("aqxml.xsd"))
     {
      schema = (XMLSchema)xsd_builder.build(xsd_stream,null);
     }
     // turn on the hashtable for (location path, component) mapping
     schema.buildSchemaPathTable();
     AQxmlDebug.trace(4,methodName,"default build successful");
    }
   }
   catch(MalformedURLException e_mf)
   {
    AQxmlDebug.traceEx(3,methodName+"-mf-ex",e_mf);
    AQxmlError.throwAQEx(435,e_mf);
   }
   catch(Exception e)
   {
    AQxmlDebug.traceEx(3,methodName+"-ex",e);
    AQxmlError.throwAQEx(439,e);
   }
   sch_obj=schema;
   AQxmlDebug.trace(4,methodName,"exit returning new sch_obj="+sch_obj);
   schema_obj = sch_obj;
   return schema_obj;
  }

  public AQxmlDocument[] generateAQxmlDocument(Document doc) throws AQxmlException
 {
  // Replaces the stored document, so the document is per-call state on this instance.
  this.doc = doc;
  return generateAQxmlDocument();
 }

  AQxmlDocument[] generateAQxmlDocument() throws AQxmlException
  {
   NodeList nl = null;
   Node     node = null;
   Integer elementId = null;
   AQxmlDocument[] aq_docs = null;
   String methodName = "AQxmlSoapConverter.generateAQxmlDocument";
   AQxmlDebug.trace(4,methodName,"Entry");
   if(doc==null)
   AQxmlDebug.trace(4,methodName,"Null doc");
   nl = getRootNodeList();
   try
   {
    AQxmlDebug.trace(5,methodName,"NL: "+nl.getLength());
    // The loop visits every child of the root. Each Body found replaces aq_docs, so with two Body
    // elements only the last one's documents are returned.
    for(int i=0;i<nl.getLength();i++)
    {
     node = nl.item(i);
     elementId = getNextSoapElement(node);
     // Null covers non-element children such as whitespace text, and also element names missing
     // from the table, such as "Foo"; both are skipped.
     if(elementId==null)
     {
      AQxmlDebug.trace(4,methodName,"Null Element");
      continue;
     }
     else
     {
      switch(elementId.intValue())
      {
       case 1000:
            NodeList body_nl = node.getChildNodes();
            AQxmlConverter underlying_converter = new AQxmlConverter();
            aq_docs =underlying_converter.generateAQxmlDocument(body_nl);
            break;
       case 1010: // header is ignored
            break;
       case 1020: 
            AQxmlDebug.trace(5,methodName,"ENVELOPE");
            break;
       default:
            AQxmlError.throwAQEx(422,node.getNodeName());
      }
     }
    }
   }
   catch(AQxmlException e_aq)
   {
    AQxmlDebug.traceEx(3,methodName+"-aqxml_ex",e_aq);
    throw e_aq;
   }
   return aq_docs;
  }

  public void generateDOMDocument(Document domdoc, AQxmlDocument[] xml_docs) throws AQxmlException 
  {
    Element root=null;
    Element body=null;
    AQxmlGenerator generator=null;
    AQxmlFault    fault_doc=null;
    String methodName="AQxmlSoapConverter.generateDOMDocument";
    AQxmlDebug.trace(4,methodName,"entry");
    ((XMLDocument)domdoc).setVersion("1.0");
    root = domdoc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/","Envelope");
    // The explicit xmlns attribute gives the unqualified Body and fault children the envelope
    // namespace as their default when serialized.
    root.setAttribute("xmlns","http://schemas.xmlsoap.org/soap/envelope/");
    domdoc.appendChild(root);
    root = domdoc.getDocumentElement();
    body = domdoc.createElement("Body");
    root.appendChild(body);
    generator = new AQxmlGenerator();
    for( int i=0; i< xml_docs.length ; i++)
    {
     // Output stops at the first null entry, so for [a, null, b] only a is written.
     if(xml_docs[i] == null) break;
     if(xml_docs[i] instanceof AQxmlFault)
     {
      fault_doc = (AQxmlFault)xml_docs[i];
      genFaultXml(domdoc, fault_doc,body,generator);
     }
     else
     generator.generateDOMDocument(domdoc, xml_docs[i],body);
    }
    AQxmlDebug.trace(4,methodName,"exit");
  }

  /**
   * Same envelope construction as the array overload, for one document with no null check on it.
   */
  public void generateDOMDocument(Document domdoc, AQxmlDocument aqxml) throws AQxmlException 
  {
    Element root=null;
    Element body=null;
    AQxmlGenerator generator=null;
    AQxmlFault    fault_doc=null;
    String methodName="AQxmlSoapConverter.generateDOMDocument";
    AQxmlDebug.trace(4,methodName,"entry");
    ((XMLDocument)domdoc).setVersion("1.0");
    root = domdoc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/","Envelope");
    root.setAttribute("xmlns","http://schemas.xmlsoap.org/soap/envelope/");
    domdoc.appendChild(root);
    root = domdoc.getDocumentElement();
    body = domdoc.createElement("Body");
    root.appendChild(body);
    generator = new AQxmlGenerator();
    if(aqxml instanceof AQxmlFault)
    {
     fault_doc = (AQxmlFault)aqxml;
     genFaultXml(domdoc, fault_doc,body,generator);
    }
    else
    generator.generateDOMDocument(domdoc, aqxml,body);
    AQxmlDebug.trace(4,methodName,"exit");
  }

  // clone and return a new one
  public synchronized AQxmlGenConverter cloneConverter() throws AQxmlException
  {
   // The copy takes over the schema location and the cached schema but not the document; it must
   // be given one before generateAQxmlDocument() is called.
   AQxmlSoapConverter soap_conv = null;
   soap_conv = new AQxmlSoapConverter();
   soap_conv.schema_loc =this.schema_loc;
   soap_conv.schema_obj = this.schema_obj;
   return soap_conv;
  }

  void setDocument(Document doc)
  {
   this.doc = doc;
  }

  NodeList getRootNodeList()
  {
    NodeList nl=null;
    Node root_node=null;
    String msg = null;
    String methodName = "AQxmlSoapConverter.getRootNodeList";
    // The "*" wildcard lists elements in document order, so item(0) is the document element,
    // normally the Envelope.
    NodeList all_nl= doc.getElementsByTagName("*");
    root_node = all_nl.item(0);
    msg = "Root Node name: "+root_node.getNodeName();
    AQxmlDebug.trace(5,methodName,msg);
    // These children include text and comment nodes, which getNextSoapElement turns into null.
    nl = root_node.getChildNodes();
    return nl;
  }

  Integer getNextSoapElement(Node elem) throws AQxmlException
  {
    Integer ret = null;
    String elemName = null;
    String methodName = "AQxmlSoapConverter.getNextSoapElement";
    String localName = null;
    String msg = null;
    elemName = elem.getNodeName();
    msg = "Node name: "+elemName;
    AQxmlDebug.trace(5,methodName,msg);
    // a node that is not an element, such as text or a comment, gives null and is skipped
    if(elem.getNodeType() != Node.ELEMENT_NODE)
    return null;
    localName = elem.getLocalName();
    msg = "Node Local Name: "+localName;
    AQxmlDebug.trace(5,methodName,msg);
    // Upper-casing makes the match case-insensitive, so "body" and "Body" both give 1000.
    ret = (Integer)envelopeHashtable.get(localName.toUpperCase());
    msg = "XML ELEMENT: "+ret;
    AQxmlDebug.trace(5,methodName,msg);
    return ret;
  }

    /**
     * Appends a SOAP Fault to the body, holding faultcode, faultstring, and a detail element that
     * AQxmlGenerator fills with the fault's status response.
     */
    void genFaultXml( Document doc, AQxmlFault fault_doc, Node body, AQxmlGenerator generator) throws AQxmlException
    {
      Element elem_fault=null;
      Node code=null;
      Node code_val=null;
      Node str_node=null;
      Node str_val =null;
      String faultString = null;
      Element det=null;
      String methodName="AQxmlSoapConverter.genFaultXml";
      AQxmlDebug.trace(4,methodName,"entry");
      elem_fault = new XMLElement("Fault","","http://schemas.xmlsoap.org/soap/envelope/");
      elem_fault.setAttribute("xmlns","http://schemas.xmlsoap.org/soap/envelope/");
      // The body is checked before the append below would need it; a null body is reported as
      // error 401.
      if(body==null)
      AQxmlError.throwAQEx(401,"Soap Body Node: Null");
      body.appendChild(elem_fault);
      code = doc.createElement("faultcode");
      elem_fault.appendChild(code);
      // The numeric fault code is written as its decimal text.
      code_val = doc.createTextNode(String.valueOf(fault_doc.getFaultCode()));
      code.appendChild(code_val);
      str_node = doc.createElement("faultstring");
      elem_fault.appendChild(str_node);
      faultString = fault_doc.getFaultString();
      str_val = doc.createTextNode(faultString);
      str_node.appendChild(str_val);

      det = doc.createElement("detail");
      elem_fault.appendChild(det);
      generator.genStatusResponseXml(doc,fault_doc.getStatusResponse(), det);
      AQxmlDebug.trace(4,methodName,"exit");
    }

  private static void initEnvelopeHashtable()
  {
   // The keys are upper case to match the upper-cased lookup in getNextSoapElement.
   envelopeHashtable = new Hashtable();
   envelopeHashtable.put("BODY", new Integer(1000));
   envelopeHashtable.put("HEADER", new Integer(1010));
   envelopeHashtable.put("ENVELOPE", new Integer(1020));
  }


}
