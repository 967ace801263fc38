/*
 * Turns JMS messages into DOM XML. Each genXmlJms*Message entry point appends one message element
 * under a parent node supplied by the caller, and msg_genXml fills it with a message number, a
 * header and an optional signature. The entry point then adds a message_payload holding a
 * type-specific element, and writes into it the JMS properties, the user properties and finally
 * the body, each through its own helper and in that order. All methods are static and share no
 * state. Every element comes from the passed Document and is appended as soon as it is built, so a
 * JMSException or SQLException caught partway leaves the elements made so far in place and is only
 * traced through AQxmlDebug.
 */
package oracle.AQ.xml;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.jms.JMSException;

import oracle.jms.AQjmsAgent;
import oracle.jms.AQjmsBytesMessage;
import oracle.jms.AQjmsMapMessage;
import oracle.jms.AQjmsMessage;
import oracle.jms.AQjmsObjectMessage;
import oracle.jms.AQjmsSignature;
import oracle.jms.AQjmsTextMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Holds only static helpers and no fields, so nothing is kept between calls and no instance is
 * needed.
 */
public class AQxmlGenUtil {

//
//  This is the xml message generation method. It writes the message number,
//  the header and the signature within the message node; the payload is added by the caller.
//
//  Dependencies; this method knows about AQjmsMessage and the getMethods in it
//
//                          <message>
//
//                                  <messagenumber>
//
//                                  <message_header>
//			
//                                  <message_payload>
//
//  The arguments to this method are:-
//						msg               -the actual message
//						doc               -the xml doc to add nodes to
//                      node_msgs         -This is a pointer to the node below which we will
//                                         add this message
//						count             -this is the count of messages in this folder
//


static Node msg_genXml(AQjmsMessage msg, Document doc, Node node_msgs, int count)
{
Node node_msg     = null; // We will create the new message node here
Node node_msgno   = null; 

  AQxmlDebug.trace(4,"AQxmlGenUtil: msg_genXml", "entry");


//create the message node under node_msgs
node_msg = doc.createElement("message");
// The message element is attached before it is filled, so it lands after any message elements
// appended to node_msgs earlier.
node_msgs.appendChild(node_msg);

// Add the message count node
node_msgno = doc.createElement("message_number");
node_msg.appendChild(node_msgno);
// The number is written exactly as passed, e.g. count 3 becomes the text "3", so the caller
// decides how messages are numbered.
node_msgno.appendChild(doc.createTextNode(String.valueOf(count)));


//  
///**************** Write the message header *******************
//
gen_xml_message_header (msg, doc, node_msg);
  
//**************** Write signature *********************
gen_xml_message_signature (msg.getSignature(), doc, node_msg);

// The message node is returned so the caller can add message_payload after the header and
// signature, keeping that child order.
return node_msg;

}    
    /**
     * Builds message_header under node from the message's standard and provider properties.
     * Children come in a fixed order: message_id, correlation, expiration, delay, priority,
     * message_state, sender_id, exception_queue. Expiration and priority are always written; each
     * of the others appears only when its value is non-null.
     */
    static void gen_xml_message_header(AQjmsMessage msg, Document doc, Node node)
    { 
        String        msg_property,msg_property1,msg_property2;
        Node node_header = null, node_id=null, node_corr=null,
                node_exp=null, node_del=null, node_pri=null,
                node_state=null, node_senderid=null,
                node_excpq=null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: gen_xml_message_header", " entry");
        node_header = doc.createElement("message_header");
        node.appendChild(node_header);
        
        // A JMSException from any getter ends the header at that point; elements appended before
        // it remain in the document.
        try
        {
            //get MessageId and write it out
            if ((msg_property = msg.getJMSMessageID()) != null)
            {
                node_id = doc.createElement("message_id");
                node_header.appendChild(node_id);
                // substring(3) drops the "ID:" prefix that JMS message ids carry, so "ID:1A2B" is
                // written as "1A2B".
                node_id.appendChild(doc.createTextNode(msg_property.substring(3)));

            }
            
            
            if ((msg_property = msg.getJMSCorrelationID()) != null)
            {
                node_corr = doc.createElement("correlation");
                node_header.appendChild(node_corr);
                node_corr.appendChild(doc.createTextNode(msg_property));
            }
            
            // Generate the expiration relative to the timestamp, -1 if it never expires
           
            if (msg.getJMSExpiration() == 0) {
                      msg_property1 = String.valueOf(-1);  
            }
           else
           {
	       // The expiration is stored as a duration after the send time, e.g. timestamp 1000 and
	       // expiration 61000 give "60000".
	       msg_property1 = String.valueOf(msg.getJMSExpiration() - msg.getJMSTimestamp());
           }
            // Both branches above assign msg_property1, so the expiration element is always
            // written.
            if (msg_property1 != null)
            {
                node_exp = doc.createElement("expiration");
                node_header.appendChild(node_exp);
                node_exp.appendChild(doc.createTextNode(msg_property1));
            }
            
            // The delay is read as a string property and copied unchanged; without that property
            // there is no delay element.
            if ((msg_property2 = msg.getStringProperty("JMS_OracleDelay")) !=null) 
	    {
               node_del = doc.createElement("delay");
               node_header.appendChild(node_del);
               node_del.appendChild(doc.createTextNode(msg_property2));
	    }
            
            
            // Priority is a primitive int, so it has no null case and is always written, e.g. 4
            // becomes "4".
            msg_property2 = String.valueOf(msg.getJMSPriority());
            node_pri = doc.createElement("priority");
            node_header.appendChild(node_pri);
            node_pri.appendChild(doc.createTextNode(msg_property2));
            
            if ((msg_property = msg.getStringProperty("JMSXState")) != null)
            {
                node_state = doc.createElement("message_state");
                node_header.appendChild(node_state);
                node_state.appendChild(doc.createTextNode(msg_property));
            }
            
            
            // The sender agent is written as child elements of sender_id by genXml, which adds
            // only the agent fields it can read.
            AQjmsAgent sid = msg.getSenderID();
            if (sid != null) {

                node_senderid = doc.createElement("sender_id");
                node_header.appendChild(node_senderid);
                genXml(sid, doc, node_senderid);
            }
            
            //get the exception queue and write it out only if it is present
            if ((msg_property = msg.getStringProperty("JMS_OracleExcpQ")) == null)
                return;
            // Reached only when the exception queue property is present; the early return above
            // skips only this last element.
            node_excpq = doc.createElement("exception_queue");
            node_header.appendChild(node_excpq);
            node_excpq.appendChild(doc.createTextNode(msg_property));
            
        }
            catch (JMSException jmsex) { 
               // The exception is traced and not rethrown, so the caller continues with the
               // signature and payload.
               AQxmlDebug.traceEx(3,"AQxmlGenUtil.gen_xml_message_header exception: ",jmsex);
            }
    }

    /**
     * Appends oracle_jms_properties under node with the children type, reply_to, userid, appid,
     * groupid, group_sequence, timestamp and recv_timestamp, in that order. Each child appears
     * only when its source value is present, except timestamp.
     */
    static void gen_xml_oracle_jms_properties(AQjmsMessage msg, Document doc, Node node) 
    {
        Node node_oracle_properties = null, node_type=null,node_replyto=null,node_userid=null,node_appid=null,
                node_groupid=null,node_seq=null,node_timestamp=null;      
        DateFormat dateFormatter = null;
        String msg_property;
        
        
        String date_string;
        
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: gen_xml_oracle_jms_properties","entry");
        node_oracle_properties = doc.createElement("oracle_jms_properties");
        node.appendChild(node_oracle_properties);
        
        // A JMSException anywhere in this block stops the remaining properties. A SQLException
        // from the reply-to agent is caught separately, so the properties after it are still
        // written.
        try {
            
            
            if ((msg_property = msg.getJMSType()) != null)
            {
                node_type = doc.createElement("type");
                node_oracle_properties.appendChild(node_type);
                node_type.appendChild(doc.createTextNode(msg_property));
            }
            
            
            // The reply-to destination is cast to AQjmsAgent, so it must be an agent for this
            // branch to work.
            AQjmsAgent ragent = (AQjmsAgent) msg.getJMSReplyTo();
            if (ragent != null) {
                try {
                    // If this agent only has a recipient (agent with name as " " and no address)
                    // we dont construct a ReplyTo node
                    if (!(ragent.getName().equals(" ") &&
                            (ragent.getAddress()== null))) {
                        // Written for any agent except one whose name is a single space and whose
                        // address is null.
                        node_replyto = doc.createElement("reply_to");
                        
                        node_oracle_properties.appendChild(node_replyto);
                        genXml(ragent, doc, node_replyto);
                        
                    }
                }
                
                catch (SQLException sql_ex) {
                    AQxmlDebug.traceEx(3,
                            "AQxmlGenUtil: gen_xml_oracle_jms_properties - sql_ex", sql_ex);
                    
                }
            }
            
            
            // userid, appid, groupid and group_sequence follow the same pattern: the JMSX string
            // property is copied as text when present and skipped when null.
            if ((msg_property = msg.getStringProperty("JMSXUserID")) != null)
            {
                node_userid = doc.createElement("userid");
                
                node_oracle_properties.appendChild(node_userid);
                node_userid.appendChild(doc.createTextNode(msg_property));
            }
            
            
            if ((msg_property = msg.getStringProperty("JMSXAppID")) != null)
            {
                node_appid = doc.createElement("appid");
                node_oracle_properties.appendChild(node_appid);
                
                node_appid.appendChild(doc.createTextNode(msg_property));
            }
            
            
            
            if ((msg_property = msg.getStringProperty("JMSXGroupID")) != null)
            {
                node_groupid = doc.createElement("groupid");
                node_oracle_properties.appendChild(node_groupid);
                node_groupid.appendChild(doc.createTextNode(msg_property));
            }
            
            
            if ((msg_property = msg.getStringProperty("JMSXGroupSeq")) != null)
            {
                node_seq = doc.createElement("group_sequence");
                
                node_oracle_properties.appendChild(node_seq);
                node_seq.appendChild(doc.createTextNode(msg_property));
            }
            
            // The pattern uses the 24-hour HH field, so 1:05 PM formats as "13:05:00". The JVM's
            // default time zone is used.
            dateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            AQxmlDebug.println("JMS timestamp: " + msg.getJMSTimestamp());
	    // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
	    // calls or threads. The timestamp is milliseconds since the epoch.
	    date_string = dateFormatter.format(new Date(msg.getJMSTimestamp()));
            // format never returns null here, so the timestamp element is always written, even
            // when the timestamp is 0.
            if (date_string != null) {
                node_timestamp = doc.createElement("timestamp");
                node_oracle_properties.appendChild(node_timestamp);
                node_timestamp.appendChild(doc.createTextNode(date_string));
            }
            
            // The string form is used only to test whether the receive timestamp exists; the value
            // itself is then read again as a long for formatting.
            if ((msg_property = msg.getStringProperty("JMSXRecvTimestamp")) == null)
                return;
            AQxmlDebug.println("JMS recv timestamp: " + msg.getLongProperty("JMSXRecvTimestamp"));
            // Reuses the formatter above, so the receive time has the same pattern and time zone
            // as timestamp.
            date_string = dateFormatter.format(new Date(msg.getLongProperty("JMSXRecvTimestamp")));
            Node node_recvtimestamp = doc.createElement("recv_timestamp");
            node_oracle_properties.appendChild(node_recvtimestamp);
            node_recvtimestamp.appendChild(doc.createTextNode(date_string));
        }
            
            catch (JMSException jmsex) { 
                
                // Printed as well as traced so the failure also shows in plain debug output.
                AQxmlDebug.println("JMS Exception in oracle jms properties");
                AQxmlDebug.traceEx(3,"AQxmlGenUtil: gen_xml_oracle_jms_properties",jmsex);
            }
    }
    
//
// User Properties

    static void gen_xml_user_properties(AQjmsMessage msg, Document doc, Node node)
    {
        String property_name;
        Object property_data;
        
        Node node_user_data = null, node_property=null,node_name=null,node_value=null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: gen_xml_user_properties", "entry");
        try {
            
            // Each user property name yields one property element containing a name and a typed
            // value element.
            Enumeration e = msg.getUserPropertyNames();
            while(e.hasMoreElements()) {
                // user_properties is created lazily on the first name, so a message without user
                // properties gets no user_properties element at all.
                if(node_user_data == null)
                {
                    
                    node_user_data = doc.createElement("user_properties");
                    node.appendChild(node_user_data);
                }
                
                node_property = doc.createElement("property");
                
                node_user_data.appendChild(node_property);
                node_name = doc.createElement("name");
                
                node_property.appendChild(node_name);
                // The name is appended before the value is read, so a getObjectProperty failure
                // still leaves the name in place.
                property_name = (String) e.nextElement();
                
                
                node_name.appendChild(doc.createTextNode(property_name));
                property_data = msg.getObjectProperty(property_name);
                
                if (property_data != null)
                {
                    // The element name follows the Java wrapper type, e.g. an Integer 42 gives
                    // int_value with text "42" and a Boolean gives boolean_value.
                    if (property_data instanceof String)
                            node_value = doc.createElement("string_value");
                        else if (property_data instanceof Integer)
                            node_value = doc.createElement("int_value");
                        else if (property_data instanceof Long)
                            node_value = doc.createElement("long_value");
                        else if (property_data instanceof Double)
                            node_value = doc.createElement("double_value");
                        else if (property_data instanceof Boolean)
                            node_value = doc.createElement("boolean_value");
                        else
                            if (property_data instanceof Float)
                                node_value = doc.createElement("float_value");
                            else
                                if (property_data instanceof Short)
                                    node_value = doc.createElement("short_value");
                                else
                                    if (property_data instanceof Byte)
                                        node_value = doc.createElement("byte_value");
                    
                    node_property.appendChild(node_value);
                    
                    // The text is the wrapper's toString, e.g. a Double 2.5 is written as "2.5".
                    node_value.appendChild(doc.createTextNode(property_data.toString()));		   
                }
                else
                {
                   
                    // A null property value becomes an empty string_value element, so the property
                    // still has a value child.
                    node_value = doc.createElement("string_value"); 
                    node_property.appendChild(node_value);
                }
            }
        }
            
            catch (JMSException jmsex) { 
                // A JMSException ends the loop; properties already written stay, and the rest are
                // skipped.
                AQxmlDebug.traceEx(3,"AQxmlGenUtil: gen_xml_user_properties",jmsex);
            }
        
    }

    /**
     * Writes a bytes message. msg must be an AQjmsBytesMessage, because it is cast both to
     * AQjmsMessage and to AQjmsBytesMessage; another type throws ClassCastException.
     */
    static void genXmlJmsBytesMessage(Object msg, Document doc, Node node_msgs, int count)
    {
        Node node_message = null,node_msg_payload = null,node_jms_payload=null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlJmsBytesMessage:"," entry");
        
        // Message number, header and signature come first, so the payload part always follows them
        // inside message.
        node_message = msg_genXml((AQjmsMessage) msg, doc, node_msgs, count);
        
        // Create the message payload
        node_msg_payload = doc.createElement("message_payload");
        node_message.appendChild(node_msg_payload);
        // The type element jms_bytes_message holds the properties and the bytes_data body
        // together.
        node_jms_payload = doc.createElement("jms_bytes_message");
        node_msg_payload.appendChild(node_jms_payload);
        
        
//write out oracle jms properties
        gen_xml_oracle_jms_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the user properties
        gen_xml_user_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the payload data
        genXmlBytesPayload((AQjmsBytesMessage) msg, doc, node_jms_payload);
    }
    
    /**
     * Same steps as the bytes case, with jms_object_message and the object body; msg must be an
     * AQjmsObjectMessage.
     */
    static void genXmlJmsObjectMessage(Object msg, Document doc, Node node_msgs, int count)
    {
       
        Node node_message = null,node_msg_payload = null,node_jms_payload=null;
        
        
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlJmsObjectMessage:"," entry");
        node_message = msg_genXml((AQjmsMessage) msg, doc, node_msgs, count);
        
        // Create the message payload
        node_msg_payload = doc.createElement("message_payload");
        node_message.appendChild(node_msg_payload);
        node_jms_payload = doc.createElement("jms_object_message");
        node_msg_payload.appendChild(node_jms_payload);
        
        
//write out oracle jms properties
        gen_xml_oracle_jms_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the user properties
        gen_xml_user_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the payload data
        genXmlObjectPayload((AQjmsObjectMessage) msg, doc, node_jms_payload);
    }
    
    /**
     * Same steps with jms_map_message and map items; msg must be an AQjmsMapMessage. It traces at
     * level 5, where the other entry points use level 4.
     */
    static void genXmlJmsMapMessage(Object msg, Document doc, Node node_msgs, int count)
    {
        Node node_message = null,node_msg_payload = null,node_jms_payload=null;
      
        
        AQxmlDebug.trace(5,"genXmlJmsMapMessage","entry");
        
        node_message = msg_genXml((AQjmsMessage) msg, doc, node_msgs, count);
        
        // Create the message payload
        node_msg_payload = doc.createElement("message_payload");
        node_message.appendChild(node_msg_payload);
        node_jms_payload = doc.createElement("jms_map_message");
        node_msg_payload.appendChild(node_jms_payload);
        
        
//write out oracle jms properties
        gen_xml_oracle_jms_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the user properties
        gen_xml_user_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the payload data
        genXmlMapPayload((AQjmsMapMessage) msg, doc, node_jms_payload);
    }
    
    /**
     * Same steps with jms_text_message and text_data; msg must be an AQjmsTextMessage.
     */
    static void genXmlJmsTextMessage(Object msg, Document doc, Node node_msgs, int count)
    {
        Node node_message = null,node_msg_payload = null,node_jms_payload=null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlJmsTextMessage","entry");
        
        node_message = msg_genXml((AQjmsMessage) msg, doc, node_msgs, count);
        
        // Create the message payload
        node_msg_payload = doc.createElement("message_payload");
        node_message.appendChild(node_msg_payload);
        node_jms_payload = doc.createElement("jms_text_message");
        node_msg_payload.appendChild(node_jms_payload);
        
        
//write out oracle jms properties
        gen_xml_oracle_jms_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the user properties
        gen_xml_user_properties((AQjmsMessage) msg, doc, node_jms_payload);
        
// write out the payload data
        genXmlTextPayload((AQjmsTextMessage) msg, doc, node_jms_payload);
    }
    
//
//****************** Payload generation code **************
//
// Text Payload
static void genXmlTextPayload(AQjmsTextMessage msg, Document  doc, Node node_jms_payload) {

Node node_text = null;


AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlTextPayload", "entry");
// text_data is appended before getText is called, so if getText throws, an empty text_data element
// remains.
try {

    //we write only the payload as a text node

    node_text = doc.createElement("text_data");
    node_jms_payload.appendChild(node_text);
    node_text.appendChild(doc.createTextNode(msg.getText()));


}
catch (JMSException jmsex) { 
    AQxmlDebug.traceEx(3,"AQxmlGenUtil:genxmlTextPayload", jmsex);
}
}


//
// Map Payload

static void genXmlMapPayload(AQjmsMapMessage msg, Document doc, Node node_jms_payload) {

Enumeration map_names = null;
        Node node_map = null,node_item=null,node_name=null,node_value=null;
        
        Object value = null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlMapPayload"," entry");
        
        // map_data is appended before the names are read, so it is present even when the map is
        // empty or unreadable.
        node_map = doc.createElement("map_data");
        node_jms_payload.appendChild(node_map);
        
        try {
            map_names = msg.getMapNames();
        } catch (JMSException jmsex) { 
         AQxmlDebug.traceEx(3,"AQxmlGenUtil: genXmlMapPayload-ex1:", jmsex); 
         // with no names to read, map_data stays empty
         return;
	}
        
        
        // Each map entry becomes an item containing a name and one typed value element. Items
        // follow the order of getMapNames.
        while (map_names.hasMoreElements())
        {
            node_item = doc.createElement("item");
            node_map.appendChild(node_item);
            
            node_name = doc.createElement("name");
            node_item.appendChild(node_name);
            
            // The name text is added before the value is fetched, so an item keeps its name even
            // when reading its value fails.
            String name = (String) map_names.nextElement();
            node_name.appendChild(doc.createTextNode(name));
            
            // A value that cannot be read is written as null, not as the previous item's value.
            value = null;
            try {
                value = msg.getObject(name);
            }
            catch (JMSException jmsex) { 
               AQxmlDebug.traceEx(3,"AQxmlGenUtil: genXmlMapPayload-ex2", jmsex);
            }
            
            // A null value becomes an empty string_value element, as a null user property does.
            if (value == null || value instanceof String)
                node_value = doc.createElement("string_value");
            else if (value instanceof Integer)
                node_value = doc.createElement("int_value");
            else if (value instanceof Long)
                node_value = doc.createElement("long_value");
            else if (value instanceof Double)
                node_value = doc.createElement("double_value");
            else if (value instanceof Boolean)
                node_value = doc.createElement("boolean_value");
            else if (value instanceof Float)
                node_value = doc.createElement("float_value");
            else if (value instanceof Short)
                node_value = doc.createElement("short_value");
            else if (value instanceof Byte)
                node_value = doc.createElement("byte_value");
            else if (value instanceof Character)
                node_value = doc.createElement("char_value");
            else if (value instanceof byte[])
                node_value = doc.createElement("bytes_value");
            
            
            // Unlike user properties, map values may also be a Character, giving char_value, or a
            // byte array, giving bytes_value.
            node_item.appendChild(node_value);
            // The value text comes from toString of the wrapper object, for example "true" for a
            // Boolean or "3.5" for a Double; a byte array is written by AQxmlRawMessage.bArray2String.
            if (value instanceof byte[])
                node_value.appendChild(doc.createTextNode(AQxmlRawMessage.bArray2String((byte[]) value)));
            else if (value != null)
                node_value.appendChild(doc.createTextNode(value.toString()));
            
        }  
        
    }
// Binary Payload
    
    static void genXmlBytesPayload(AQjmsBytesMessage msg, Document doc, Node node_jms_payload) {
        
        Node node_binary = null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlBytesPayload", " entry");
        
        // A null byte array produces no bytes_data element, while an empty array gives an empty
        // one.
        if (msg.getBytesData() != null)
        {
            node_binary = doc.createElement("bytes_data");
            node_jms_payload.appendChild(node_binary);

            // The bytes are turned into text by AQxmlRawMessage.bArray2String, the same conversion
            // used for map byte values and signature values.
            node_binary.appendChild(doc.createTextNode(
                    AQxmlRawMessage.bArray2String(msg.getBytesData()))
            );
        }
    }
    
//	
// Object Payload
//	
    static void genXmlObjectPayload(AQjmsObjectMessage msg, Document doc, Node node_jms_payload) {
        
        Node node_object = null;
        
        AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlObjectPayload", " entry");
        
        // The object message's byte data is written as ser_object_data; when it is null, no
        // element is added.
        if (msg.getBytesData() != null)
        {
            // The trace logs the byte length before the data is converted.
            AQxmlDebug.trace(4,"AQxmlGenUtil: genXmlObjectPayload", "bytes len: " + msg.getBytesData().length);
            node_object = doc.createElement("ser_object_data");
            node_jms_payload.appendChild(node_object);

            node_object.appendChild(doc.createTextNode(
                    AQxmlRawMessage.bArray2String(msg.getBytesData()))
            );
        }


    }
    
//*************Agents	
    public static void genXml(AQjmsAgent agt, Document doc, Node node_agent)
    {
        Node node_name = null, node_address = null, node_protocol = null;

        AQxmlDebug.trace(4,"AQxmlGenUtil: genXml(jmsagent)", " entry");
        
        // Each field has its own try block, so a SQLException on the name still lets address and
        // protocol be written. These exceptions are dropped without a trace.
        try {
            if (agt.getName() != null) 
            {
                Text nametext;
                nametext = doc.createTextNode(agt.getName());
                node_name = doc.createElement("agent_name");
                node_agent.appendChild(node_name);
                node_name.appendChild(nametext);
                AQxmlDebug.trace(5,"AQxmlGenUtil: genXml(jmsagent)", "agtname: " + agt.getName());
            }
        }
        catch (SQLException name_ex)   
        { 
        }

        try {
            // The address is written only when non-null, e.g. an agent with a name but no address
            // gets only agent_name.
            if (agt.getAddress() != null) 
            {
                Text addresstext;
                addresstext = doc.createTextNode(agt.getAddress());
                node_address = doc.createElement("address");
                node_agent.appendChild(node_address);
                node_address.appendChild(addresstext);
                AQxmlDebug.trace(5,"AQxmlGenUtil: genXml(jmsagent)", "agtaddr: " + agt.getAddress());
            }
        }
        catch (SQLException address_ex)   
        { 
        }

        try {
            // Protocol 0 is treated as unset and omitted; any other value is written as a decimal
            // string, e.g. 2 becomes "2".
            if (agt.getProtocol() != 0) 
            {
                Text prottext;
                prottext = doc.createTextNode(String.valueOf(agt.getProtocol()));
                node_protocol = doc.createElement("protocol");
                node_agent.appendChild(node_protocol);
                node_protocol.appendChild(prottext);
                AQxmlDebug.trace(5,"AQxmlGenUtil: genXml(jmsagent)", "agtprot: " + agt.getProtocol());
            }
        }
        catch (SQLException protocol_ex)   
        { 
        }
    }
    
//*************Signatures
    static void gen_xml_message_signature(AQjmsSignature sig, Document doc, Node node_msg) {
        Node node_sig=null,node_signedinfo=null,
                node_refer=null,node_digval=null,node_sigval=null;
        Element node_cm=null,node_sigmeth=null,node_digmeth=null;
        
        // No SIGNATURE element is written when the message has no signature.
        if (sig != null)
        {
            
            node_sig = doc.createElement("SIGNATURE");
            node_msg.appendChild(node_sig);
            
            try
            {
                // The signedinfo and refer flags make sure at most one SIGNEDINFO and one
                // REFERENCE are made, created lazily by whichever value is found first. For
                // example, with only a digest value the tree is SIGNATURE, SIGNEDINFO, REFERENCE,
                // DIGESTVALUE.
                boolean signedinfo = false;
                String ca = sig.getCanalgo();
                
                if (ca != null)
                {
                    // create SIGNEDINFO node
                    signedinfo = true;
                    
                    node_signedinfo = doc.createElement("SIGNEDINFO");
                    node_sig.appendChild(node_signedinfo);
                    
                    // create CANONICALIZATIONMETHOD node
                    node_cm = doc.createElement("CANONICALIZATIONMETHOD");
                    
                    node_cm.setAttribute("algorithm", ca);
                    node_signedinfo.appendChild(node_cm);
                }
                
                
                String sa = sig.getSigalgo();
                if (sa != null)
                {
                    // create SIGNEDINFO node
                    if (!signedinfo)
                    {
                        node_signedinfo = doc.createElement("SIGNEDINFO");
                        node_sig.appendChild(node_signedinfo);

                        signedinfo = true;
                    }

                    // create SIGNATUREMETHOD node
                    node_sigmeth = doc.createElement("SIGNATUREMETHOD");
                    
                    node_sigmeth.setAttribute("algorithm", sa);
                    node_signedinfo.appendChild(node_sigmeth);

                }
                
                
                // The digest method and digest value share one REFERENCE inside SIGNEDINFO; the
                // flag lets the digest-value step reuse it.
                boolean refer = false;
                String da = sig.getDigalgo();
                if (da != null)
                {
                    // create SIGNEDINFO node
                    if (!signedinfo)
                    {
                        node_signedinfo = doc.createElement("SIGNEDINFO");
                        node_sig.appendChild(node_signedinfo);

                        signedinfo = true;
                    }

                    // create REFERENCE node
                    node_refer = doc.createElement("REFERENCE");
                    node_signedinfo.appendChild(node_refer);
                    refer = true;

                    // create DIGESTMETHOD node
                    node_digmeth = doc.createElement("DIGESTMETHOD");
                    
                    node_digmeth.setAttribute("algorithm", da);
                    node_refer.appendChild(node_digmeth);

                }
                
                // The digest value is encoded with AQxmlRawMessage.bArray2String and goes under
                // REFERENCE, creating SIGNEDINFO and REFERENCE here if no algorithm was set.
                byte[] digval = sig.getDigval();
                if (digval != null)
                {
                    // create SIGNEDINFO node
                    if (!signedinfo)
                    {
                        node_signedinfo = doc.createElement("SIGNEDINFO");
                        node_sig.appendChild(node_signedinfo);
                        signedinfo = true;
                    }

                    // create REFERENCE node
                    if (!refer)
                    {
                        node_refer = doc.createElement("REFERENCE");
                        node_signedinfo.appendChild(node_refer);
                        refer = true;
                    }


                    // create DIGESTVALUE node
                    node_digval = doc.createElement("DIGESTVALUE");
                    node_refer.appendChild(node_digval);
                    node_digval.appendChild(doc.createTextNode(
                            AQxmlRawMessage.bArray2String(digval)));

                }
                
                
                // The signature value is a direct child of SIGNATURE and is appended after
                // SIGNEDINFO, so it does not need SIGNEDINFO to exist.
                byte[] sigval = sig.getSignature();
                if (sigval != null)
                {
                    // create SIGNATUREVALUE node
                    node_sigval = doc.createElement("SIGNATUREVALUE");
                    node_sig.appendChild(node_sigval);
                    node_sigval.appendChild(doc.createTextNode(AQxmlRawMessage.bArray2String(sigval)));

                }
            }
            catch (SQLException name_ex)   
            { 
		            // A SQLException from any signature getter stops the rest of the signature,
		            // and the elements already appended remain.
		            AQxmlDebug.traceEx(3,"AQxmlGenUtil.gen_xml_message_signature-ex1", name_ex); 
            }


        }
    }

}
