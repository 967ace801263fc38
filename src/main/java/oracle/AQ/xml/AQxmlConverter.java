/*
 * Reads a Body's child nodes into request objects. generateAQxmlDocument picks each request's
 * reader by the id that elementHashtable gives the element's upper-cased local name. The readers
 * descend through options, messages, headers, agents and property lists. All of them find children
 * through getChild, getFirstChild and getNextElement, which skip non-element nodes and match names
 * without case. The static table must be filled before any lookup; the static block does this when
 * the class loads. Every failure leaves through AQxmlError.throwAQEx, whose codes are 441 for a
 * missing mandatory child, 422 for an unknown request and 401 for a bad number, mode or date.
 */
package oracle.AQ.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the children of an envelope's Body into AQ documents, for the SOAP and IDAP converters.
 * It is the inverse of AQxmlGenerator for the eight request elements: every value the generator
 * writes for a request is read back, so generating what was read gives the same XML.
 */
class AQxmlConverter
{
  static
  {
   // The field declared below has no initializer, so this block's assignment stands; giving it one
   // would run after this block and replace the filled table.
   initElementHashtable();
  }

  // upper-cased local names of the request, payload and typed value elements to their ids
  static Hashtable elementHashtable;

  // the names the generator writes for the modes; the index is the mode's number
  static final String[] visibility_names = {null, "IMMEDIATE", "ON_COMMIT"};
  /**
   * Index 3, REMOVE, is the default that readConsumerOption passes to getMode.
   */
  static final String[] dequeue_mode_names = {null, "BROWSE", "LOCKED", "REMOVE", "REMOVE_NODATA",
                                              "GET_SIGNATURE"};
  /**
   * Index 3, NEXT_MESSAGE, is the default navigation mode.
   */
  static final String[] navigation_mode_names = {null, "FIRST_MESSAGE", "NEXT_TRANSACTION",
                                                 "NEXT_MESSAGE"};

  /**
   * A MalformedURLException reaches the caller unwrapped; only the location is traced.
   */
  static URL createURL(String loc) throws MalformedURLException
  {
   AQxmlDebug.trace(4,"AQxmlConverter.createURL","loc: "+loc);
   return new URL(loc);
  }

  /**
   * Each element child of Body becomes its request object, in the order of the Body; other nodes
   * are skipped. An element that is not one of the eight requests gives 422.
   */
  AQxmlDocument[] generateAQxmlDocument(NodeList nl) throws AQxmlException
  {
   Node node = null;
   Element elem = null;
   Integer elementId = null;
   AQxmlClientRequest request = null;
   Vector docs = new Vector();
   String methodName = "AQxmlConverter.generateAQxmlDocument";
   AQxmlDebug.trace(4,methodName,"entry");
   for(int i=0;i<nl.getLength();i++)
   {
    node = nl.item(i);
    if(node.getNodeType() != Node.ELEMENT_NODE)
    continue;
    elem = (Element)node;
    elementId = getElementId(elem);
    // An unknown name gives a null id, and this switch maps it to 0 and then to default. Names of
    // payload or typed-value elements such as raw also reach default, because only ids 1 to 8 are
    // cases.
    switch((elementId == null) ? 0 : elementId.intValue())
    {
     case 1:
          request = new AQxmlSendRequest();
          // The cast is needed because request has the client-request type; send and publish share
          // this reader.
          readEnqueueRequest((AQxmlEnqueueRequest)request, elem);
          break;
     case 2:
          request = new AQxmlPublishRequest();
          readEnqueueRequest((AQxmlEnqueueRequest)request, elem);
          break;
     case 3:
          AQxmlReceiveRequest receive = new AQxmlReceiveRequest();
          // A receive without consumer_options fails with 441 and the detail consumer_options.
          receive.consumer_opt = readConsumerOption(getMandatoryChild(elem,"consumer_options"));
          request = receive;
          break;
     case 4:
          AQxmlRegisterRequest register = new AQxmlRegisterRequest();
          register.register_opt = readRegisterOption(getMandatoryChild(elem,"register_options"));
          request = register;
          break;
     case 5:
          request = new AQxmlCommitRequest();
          break;
     case 6:
          request = new AQxmlRollbackRequest();
          break;
     case 7:
          AQxmlSequenceNumRequest seq = new AQxmlSequenceNumRequest();
          seq.destination = getMandatoryText(elem,"destination");
          seq.database_link = getText(elem,"database_link");
          // A missing source_qid leaves qid at 0.
          seq.qid = getInt(elem,"source_qid",0);
          request = seq;
          break;
     case 8:
          AQxmlTypeInfoRequest type = new AQxmlTypeInfoRequest();
          type.queue = getMandatoryText(elem,"destination");
          request = type;
          break;
     default:
          AQxmlError.throwAQEx(422,elem.getNodeName());
    }
    // the commit element the generator appends when autocommit is set
    request.auto_commit = (getChild(elem,"AQXmlCommit") != null);
    // Requests are kept in Body order. An empty Body gives a zero-length array.
    docs.addElement(request);
   }
   AQxmlDebug.trace(4,methodName,"exit: "+docs.size()+" documents");
   return (AQxmlDocument[])docs.toArray(new AQxmlDocument[docs.size()]);
  }

  void readEnqueueRequest(AQxmlEnqueueRequest request, Element elem) throws AQxmlException
  {
   // producer_options is fetched before the entry trace, so a missing one throws before anything
   // is traced.
   Element opt = getMandatoryChild(elem,"producer_options");
   AQxmlDebug.trace(4,"AQxmlConverter.readEnqueueRequest","entry");
   request.prod_opt = new AQxmlProducerOption();
   request.prod_opt.destination = getMandatoryText(opt,"destination");
   request.prod_opt.visibility = getMode(opt,"visibility",visibility_names,2);
   request.prod_opt.transformation = getText(opt,"transformation");
   // message_set is optional; without it xml_msg_set stays empty.
   Element message_set = getChild(elem,"message_set");
   // message_count is not read: the count is that of the message elements.
   for(Element m = (message_set == null) ? null : getFirstChild(message_set); m != null;
       m = getNextElement(m))
   {
    // Element children of message_set with another name are skipped.
    if(m.getLocalName().equalsIgnoreCase("message"))
    request.xml_msg_set.addElement(readMessage(m));
   }
   AQxmlDebug.trace(4,"AQxmlConverter.readEnqueueRequest","exit");
  }

  AQxmlConsumerOption readConsumerOption(Element opt) throws AQxmlException
  {
   AQxmlConsumerOption consumer_opt = new AQxmlConsumerOption();
   AQxmlDebug.trace(4,"AQxmlConverter.readConsumerOption","entry");
   consumer_opt.destination = getMandatoryText(opt,"destination");
   consumer_opt.consumer_name = getText(opt,"consumer_name");
   consumer_opt.wait_time = getInt(opt,"wait_time",0);
   Element selector = getChild(opt,"selector");
   if(selector != null)
   {
    // The selector's three values are each read when present; none of them excludes the others
    // here.
    String msg_id = getText(selector,"message_id");
    if(msg_id != null)
    consumer_opt.message_id = AQxmlRawMessage.string2bArray(msg_id);
    consumer_opt.condition = getText(selector,"condition");
    consumer_opt.correlation = getText(selector,"correlation");
   }
   consumer_opt.batch_size = getInt(opt,"batch_size",0);
   consumer_opt.visibility = getMode(opt,"visibility",visibility_names,2);
   consumer_opt.dequeue_mode = getMode(opt,"dequeue_mode",dequeue_mode_names,3);
   consumer_opt.navigation_mode = getMode(opt,"navigation_mode",navigation_mode_names,3);
   consumer_opt.transformation = getText(opt,"transformation");
   AQxmlDebug.trace(4,"AQxmlConverter.readConsumerOption","exit");
   return consumer_opt;
  }

  AQxmlRegisterOption readRegisterOption(Element opt) throws AQxmlException
  {
   AQxmlRegisterOption register_opt = new AQxmlRegisterOption();
   register_opt.destination = getMandatoryText(opt,"destination");
   register_opt.consumer_name = getText(opt,"consumer_name");
   // notify_url is stored as text; no URL is built from it here.
   register_opt.url = getMandatoryText(opt,"notify_url");
   return register_opt;
  }

  /**
   * A message: its header, and its payload by the payload's element; any element that is not
   * raw or jms_<type>_message is the body node of an ADT message.
   */
  AQxmlMessage readMessage(Element elem) throws AQxmlException
  {
   AQxmlMessage message = null;
   AQxmlJmsMessage jms_message = null;
   String methodName = "AQxmlConverter.readMessage";
   AQxmlDebug.trace(4,methodName,"entry");
   // A missing message_payload throws 441 here. A message_payload with no element child throws 441
   // on the next check with the same detail.
   Element payload = getFirstChild(getMandatoryChild(elem,"message_payload"));
   if(payload == null)
   AQxmlError.throwAQEx(441,"message_payload");
   Integer elementId = getElementId(payload);
   switch((elementId == null) ? 0 : elementId.intValue())
   {
    case 101:
         AQxmlRawMessage raw = new AQxmlRawMessage();
         // For raw, the hex is the payload element's own text; empty text leaves bytes null.
         raw.bytes = getBytes(payload);
         message = raw;
         break;
    case 102:
         AQxmlJmsTextMessage text = new AQxmlJmsTextMessage();
         text.text = getText(payload,"text_data");
         message = jms_message = text;
         break;
    case 103:
         AQxmlJmsBytesMessage bytes = new AQxmlJmsBytesMessage();
         // A missing bytes_data gives null to getBytes, which then returns null.
         bytes.bytes = getBytes(getChild(payload,"bytes_data"));
         message = jms_message = bytes;
         break;
    case 104:
         AQxmlJmsObjectMessage object = new AQxmlJmsObjectMessage();
         // With no ser_object_data the bytes are null, and readObject returns null for them.
         object.object = readObject(getBytes(getChild(payload,"ser_object_data")));
         message = jms_message = object;
         break;
    case 105:
         AQxmlJmsMapMessage map = new AQxmlJmsMapMessage();
         Element map_data = getChild(payload,"map_data");
         for(Element item = (map_data == null) ? null : getFirstChild(map_data); item != null;
             item = getNextElement(item))
         readNamedValue(item,map.mapItemHash,423);
         message = jms_message = map;
         break;
    default:
         AQxmlAdtMessage adt = new AQxmlAdtMessage();
         // The payload element of the input document itself is kept as the body, by reference.
         adt.body_node = payload;
         message = adt;
   }
   // jms_message is set only in cases 102 to 105, so raw and ADT messages get no property list.
   if(jms_message != null)
   jms_message.property_list = readPropertyList(payload);
   message.header = readMessageHeader(getMandatoryChild(elem,"message_header"));
   AQxmlDebug.trace(4,methodName,"exit: "+message.getClass().getName());
   return message;
  }

  AQxmlMessageHeader readMessageHeader(Element elem) throws AQxmlException
  {
   AQxmlMessageHeader header = new AQxmlMessageHeader();
   header.message_id = getText(elem,"message_id");
   header.correlation_id = getText(elem,"correlation");
   header.delay = getInt(elem,"delay",0);
   header.expiration = getInt(elem,"expiration",0);
   header.priority = getInt(elem,"priority",0);
   header.delivery_count = getInt(elem,"delivery_count",0);
   Element sender = getChild(elem,"sender_id");
   if(sender != null)
   header.sender_id = readAgent(sender);
   Element recipients = getChild(elem,"recipient_list");
   if(recipients != null)
   {
    Vector agents = new Vector();
    // Each element child counts as an agent, whatever its name. An empty recipient_list gives a
    // zero-length array, while an absent one leaves the field null.
    for(Element r = getFirstChild(recipients); r != null; r = getNextElement(r))
    agents.addElement(readAgent(r));
    header.recipient_list = (AQxmlAgent[])agents.toArray(new AQxmlAgent[agents.size()]);
   }
   // The element is message_state, while the field is state.
   header.state = getInt(elem,"message_state",0);
   header.exception_queue = getText(elem,"exception_queue");
   return header;
  }

  AQxmlAgent readAgent(Element elem) throws AQxmlException
  {
   AQxmlAgent agent = new AQxmlAgent();
   agent.name = getText(elem,"agent_name");
   agent.address = getText(elem,"address");
   agent.protocol = getInt(elem,"protocol",0);
   return agent;
  }

  // the property list of a jms_<type>_message element; null when it has none
  AQxmlMessagePropertyList readPropertyList(Element elem) throws AQxmlException
  {
   Element props = getChild(elem,"oracle_jms_properties");
   Element user_props = getChild(elem,"user_properties");
   // Returning null keeps property_list null for a JMS message that carries neither block.
   if(props == null && user_props == null)
   return null;
   AQxmlMessagePropertyList prop_list = new AQxmlMessagePropertyList();
   if(props != null)
   {
    prop_list.message_type = getText(props,"type");
    Element reply_to = getChild(props,"reply_to");
    if(reply_to != null)
    prop_list.reply_to = readAgent(reply_to);
    prop_list.user_id = getText(props,"userid");
    prop_list.app_id = getText(props,"appid");
    prop_list.group_id = getText(props,"groupid");
    prop_list.group_seq = getInt(props,"group_sequence",0);
    String recv_time = getText(props,"recv_timestamp");
    if(recv_time != null)
    {
     try
     {
      // The pattern is month/day/year with a 24-hour clock. A new formatter is made on each call,
      // and the JVM's default time zone applies.
      prop_list.recv_time = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(recv_time);
     }
     catch(ParseException e_parse)
     {
      AQxmlDebug.traceEx(3,"AQxmlConverter.readPropertyList",e_parse);
      AQxmlError.throwAQEx(401,"recv_timestamp: "+recv_time);
     }
    }
   }
   for(Element p = (user_props == null) ? null : getFirstChild(user_props); p != null;
       p = getNextElement(p))
   readNamedValue(p,prop_list.user_properties,422);
   return prop_list;
  }

  // an item or a property: its name and its <type>_value, put into the table; a value of
  // another type gives the error code
  void readNamedValue(Element elem, Hashtable table, int code) throws AQxmlException
  {
   // The value is the element just after name, whatever its tag. For example, name k followed by
   // int_value 7 puts k mapped to Integer 7. When name is the last element, value is null and the
   // error names the item element.
   Element value = getNextElement(getMandatoryChild(elem,"name"));
   Object obj = getTypedValue(value);
   if(obj == null)
   AQxmlError.throwAQEx(code,(value == null) ? elem.getNodeName() : value.getNodeName());
   // A repeated name replaces the earlier entry, since Hashtable.put overwrites.
   table.put(getMandatoryText(elem,"name"), obj);
  }

  // the value of a <type>_value element as its Java type; null for any other element
  Object getTypedValue(Element value) throws AQxmlException
  {
   // A null or unknown element returns null, which readNamedValue turns into its error code.
   Integer elementId = (value == null) ? null : getElementId(value);
   if(elementId == null)
   return null;
   // getTextContent joins the text of all descendants.
   String text = value.getTextContent();
   try
   {
    switch(elementId.intValue())
    {
     case 201: return text;
     // The text is not trimmed here, unlike in getInt, so surrounding whitespace makes the parse
     // fail with 401.
     case 202: return Integer.valueOf(text);
     case 203: return Long.valueOf(text);
     case 204: return Double.valueOf(text);
     // Boolean.valueOf never throws; any text other than true, in any case, gives false.
     case 205: return Boolean.valueOf(text);
     case 206: return Float.valueOf(text);
     case 207: return Short.valueOf(text);
     case 208: return Byte.valueOf(text);
    }
   }
   catch(NumberFormatException e_nf)
   {
    AQxmlError.throwAQEx(401,value.getNodeName()+": "+text);
   }
   // Ids from 1 to 8 and from 101 to 105 fall through the switch and give null.
   return null;
  }

  Serializable readObject(byte[] bytes) throws AQxmlException
  {
   if(bytes == null)
   return null;
   try
   {
    return (Serializable)new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
   }
   catch(IOException iox)
   {
    AQxmlDebug.traceEx(3,"AQxmlConverter.readObject",iox);
    // A stream error maps to 403, and a class missing on this side maps to 401.
    AQxmlError.throwAQEx(403,iox);
   }
   catch(ClassNotFoundException e_cnf)
   {
    AQxmlDebug.traceEx(3,"AQxmlConverter.readObject",e_cnf);
    AQxmlError.throwAQEx(401,e_cnf);
   }
   // This line is never reached, because throwAQEx always throws; Java still requires a return.
   return null;
  }

  // the hex text of the element as bytes; null when the element is missing or empty
  byte[] getBytes(Element elem)
  {
   String hex = (elem == null) ? null : elem.getTextContent();
   // An empty element counts as missing, so a payload with empty text gives null bytes.
   if(hex == null || hex.equals(""))
   return null;
   return AQxmlRawMessage.string2bArray(hex);
  }

  Integer getElementId(Element elem)
  {
   // Upper-casing makes the lookup case-free; for example jms_text_message becomes
   // JMS_TEXT_MESSAGE, which gives 102.
   return (Integer)elementHashtable.get(elem.getLocalName().toUpperCase());
  }

  // a mode by its name; the default when the element is missing
  int getMode(Element parent, String name, String[] names, int dflt) throws AQxmlException
  {
   String text = getText(parent,name);
   if(text == null)
   return dflt;
   // Index 0 holds null and is skipped. Names match exactly and with case, so REMOVE gives 3 and
   // remove gives 401.
   for(int i=1;i<names.length;i++)
   {
    if(names[i].equals(text))
    return i;
   }
   AQxmlError.throwAQEx(401,name+": "+text);
   // This line is never reached, because throwAQEx always throws.
   return dflt;
  }

  int getInt(Element parent, String name, int dflt) throws AQxmlException
  {
   String text = getText(parent,name);
   if(text == null)
   return dflt;
   try
   {
    // The text is trimmed first, so " 42 " gives 42, while "4x" throws 401 with the detail
    // wait_time: 4x.
    return Integer.parseInt(text.trim());
   }
   catch(NumberFormatException e_nf)
   {
    AQxmlError.throwAQEx(401,name+": "+text);
   }
   return dflt;
  }

  String getMandatoryText(Element parent, String name) throws AQxmlException
  {
   // An empty child gives an empty string, not null; only an absent child throws 441.
   return getMandatoryChild(parent,name).getTextContent();
  }

  // the text of the named child; null when there is no such child
  String getText(Element parent, String name)
  {
   Element child = getChild(parent,name);
   return (child == null) ? null : child.getTextContent();
  }

  Element getMandatoryChild(Element parent, String name) throws AQxmlException
  {
   Element child = getChild(parent,name);
   if(child == null)
   AQxmlError.throwAQEx(441,name);
   return child;
  }

  // the first child element of that local name, compared without case
  Element getChild(Element parent, String name)
  {
   for(Element e = getFirstChild(parent); e != null; e = getNextElement(e))
   {
    // The namespace is ignored; only the local name is compared.
    if(e.getLocalName().equalsIgnoreCase(name))
    return e;
   }
   return null;
  }

  Element getFirstChild(Element parent)
  {
   // This may return null when the parent has no element child, and callers loop until null.
   return getElement(parent.getFirstChild());
  }

  Element getNextElement(Element elem)
  {
   return getElement(elem.getNextSibling());
  }

  // the node itself or, if it is no element, the first element among its next siblings
  Element getElement(Node n)
  {
   // Text, comment and other non-element siblings are passed over until an element is found or the
   // siblings run out.
   while(n != null && n.getNodeType() != Node.ELEMENT_NODE)
   n = n.getNextSibling();
   return (Element)n;
  }

  private static void initElementHashtable()
  {
   // The table has three id ranges: requests 1 to 8, payloads 101 to 105 and typed values 201 to
   // 208. Each caller's switch decides which range it accepts.
   elementHashtable = new Hashtable();
   elementHashtable.put("AQXMLSEND", new Integer(1));
   elementHashtable.put("AQXMLPUBLISH", new Integer(2));
   elementHashtable.put("AQXMLRECEIVE", new Integer(3));
   elementHashtable.put("AQXMLREGISTER", new Integer(4));
   elementHashtable.put("AQXMLCOMMIT", new Integer(5));
   elementHashtable.put("AQXMLROLLBACK", new Integer(6));
   elementHashtable.put("AQXMLSEQUENCENUMBER", new Integer(7));
   elementHashtable.put("AQXMLQUEUETYPEINFO", new Integer(8));
   elementHashtable.put("RAW", new Integer(101));
   elementHashtable.put("JMS_TEXT_MESSAGE", new Integer(102));
   elementHashtable.put("JMS_BYTES_MESSAGE", new Integer(103));
   elementHashtable.put("JMS_OBJECT_MESSAGE", new Integer(104));
   elementHashtable.put("JMS_MAP_MESSAGE", new Integer(105));
   elementHashtable.put("STRING_VALUE", new Integer(201));
   elementHashtable.put("INT_VALUE", new Integer(202));
   elementHashtable.put("LONG_VALUE", new Integer(203));
   elementHashtable.put("DOUBLE_VALUE", new Integer(204));
   elementHashtable.put("BOOLEAN_VALUE", new Integer(205));
   elementHashtable.put("FLOAT_VALUE", new Integer(206));
   elementHashtable.put("SHORT_VALUE", new Integer(207));
   elementHashtable.put("BYTE_VALUE", new Integer(208));
  }
}
