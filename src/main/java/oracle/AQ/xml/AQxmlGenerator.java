package oracle.AQ.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 *<p>  Generates AQ XML DOM trees from AQ request and response objects.
 */
class AQxmlGenerator {

  /**
   * Generate XML document
   *
   * @param xmlDoc document in which generated data is to be stored
   * @param xmlAQDoc AQ-specific document to be converted into  XML and inserted into Document
   * @param node node under which document is to be created
   * @throws AQxmlException an exception occurred during data conversion
   **/
  void generateDOMDocument(Document xmlDoc,
        AQxmlDocument xmlAQDoc, Node node)
        throws AQxmlException {
      // Dispatches on the runtime class of xmlAQDoc. Only documents that are neither client
      // requests nor server responses reach the 401 error below.
      AQxmlDebug.trace(4,"AQxmlGenerator.generateDOMDocument","entry");

      // the body node under which the document is added
      Node soap_body_node = node;

      // Add the AQ-specific document to soap body
      if (xmlAQDoc instanceof AQxmlClientRequest) {
         // Publish, send and push are all enqueue subtypes and are tested inside the enqueue
         // branch. A new request or response class needs its own branch here; a subtype with no
         // branch adds nothing to node.
         if (xmlAQDoc instanceof AQxmlEnqueueRequest) {
            if (xmlAQDoc instanceof AQxmlPublishRequest) {
               genPublishRequestXml(xmlDoc,(AQxmlPublishRequest)xmlAQDoc, soap_body_node);
            } else if (xmlAQDoc instanceof AQxmlSendRequest) {
               genSendRequestXml(xmlDoc,(AQxmlSendRequest)xmlAQDoc, soap_body_node);
            } else if (xmlAQDoc instanceof AQxmlPushRequest) {
                genPushRequestXml(xmlDoc,(AQxmlPushRequest)xmlAQDoc, soap_body_node);
            }
         } else if (xmlAQDoc instanceof AQxmlReceiveRequest) {
             genReceiveRequestXml(xmlDoc,(AQxmlReceiveRequest)xmlAQDoc, soap_body_node);
         } else if (xmlAQDoc instanceof AQxmlRegisterRequest) {
             genRegisterRequestXml(xmlDoc,(AQxmlRegisterRequest)xmlAQDoc, soap_body_node);
         } else if (xmlAQDoc instanceof AQxmlCommitRequest) {
             genCommitRequestXml(xmlDoc,(AQxmlCommitRequest)xmlAQDoc, soap_body_node);
         } else if (xmlAQDoc instanceof AQxmlRollbackRequest) {
             genRollbackRequestXml(xmlDoc,(AQxmlRollbackRequest)xmlAQDoc, soap_body_node);
         } else if (xmlAQDoc instanceof AQxmlSequenceNumRequest) {
             genSequenceNumRequestXml(xmlDoc,(AQxmlSequenceNumRequest)xmlAQDoc,soap_body_node);
         } else if (xmlAQDoc instanceof AQxmlTypeInfoRequest) {
             genTypeInfoRequestXml(xmlDoc,(AQxmlTypeInfoRequest)xmlAQDoc,soap_body_node);
         }
      } else if (xmlAQDoc instanceof AQxmlServerResponse) {
          if (xmlAQDoc instanceof AQxmlCommitResponse) {
              genCommitResponseXml(xmlDoc, (AQxmlCommitResponse)xmlAQDoc,soap_body_node);
          } else if (xmlAQDoc instanceof AQxmlEnqueueResponse) {
              if (xmlAQDoc instanceof AQxmlPublishResponse) {
                  genPublishResponseXml(xmlDoc,(AQxmlPublishResponse)xmlAQDoc,soap_body_node);
              } else if (xmlAQDoc instanceof AQxmlPushResponse) {
                  genPushResponseXml(xmlDoc,(AQxmlPushResponse)xmlAQDoc,soap_body_node);
              } else if (xmlAQDoc instanceof AQxmlSendResponse) {
                  genSendResponseXml(xmlDoc,(AQxmlSendResponse)xmlAQDoc,soap_body_node);
              }
          } else if (xmlAQDoc instanceof AQxmlReceiveResponse) {
             genReceiveResponseXml(xmlDoc,(AQxmlReceiveResponse)xmlAQDoc,soap_body_node);
          } else if (xmlAQDoc instanceof AQxmlRegisterResponse) {
             genRegisterResponseXml(xmlDoc,(AQxmlRegisterResponse)xmlAQDoc,soap_body_node);
          } else if (xmlAQDoc instanceof AQxmlRollbackResponse) {
             genRollbackResponseXml(xmlDoc,(AQxmlRollbackResponse)xmlAQDoc,soap_body_node);
          } else if (xmlAQDoc instanceof AQxmlSequenceNumResponse) {
             genSequenceNumResponseXml(xmlDoc,(AQxmlSequenceNumResponse)xmlAQDoc,soap_body_node);
          } else if (xmlAQDoc instanceof AQxmlTypeInfoResponse) {
              genTypeInfoResponseXml(xmlDoc,(AQxmlTypeInfoResponse)xmlAQDoc,soap_body_node);
          }
      } else {
          AQxmlDebug.trace(3,"AQxmlGenerator.generateDOMDocument",
                 "Invalid class: " + xmlAQDoc.getClass().getName());
          AQxmlError.throwAQEx(401, "Invalid class: " +
                               xmlAQDoc.getClass().getName());
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.generateDOMDocument","exit");
  }

  //*******Request ******
  Node genClientRequestXml(Document xmlDoc,AQxmlClientRequest request, Node node)
          throws AQxmlException {
       Element n = null;
       AQxmlDebug.trace(4,"AQxmlGenerator.genClientRequestXml","entry");
       // The tag name is checked before the element is built. Each specific generator sets it with
       // setTagName just before calling here.
       if (request.tag_name == null) {
           AQxmlError.throwAQEx(401, "Tag name: null");
       }
       // The namespace passed to the constructor is also written as an explicit xmlns attribute,
       // so the serialized element declares it as the default namespace. Children made later with
       // createElement carry no namespace of their own.
       n = new XMLElement(request.tag_name,"", "http://ns.oracle.com/AQ/schemas/access");
       n.setAttribute("xmlns", "http://ns.oracle.com/AQ/schemas/access");
       // node is checked only after the element is built but before anything is appended, so a
       // failure leaves the tree unchanged.
       if (node == null) {
           AQxmlError.throwAQEx(401,"Idap Body Node: Null");
       }
       node.appendChild(n);
       AQxmlDebug.trace(4,"AQxmlGenerator.genClientRequestXml","exit");
       return n;
  }

  void genEnqueueRequestXml(Document xmlDoc, AQxmlEnqueueRequest enqueueRequest, Node node)
          throws AQxmlException {
       Node numChildNode = null;
       Node numNode = null;
       AQxmlMessage message = null;

       AQxmlDebug.trace(4,"AQxmlGenerator.genEnqueueRequestXml","entry");

       // add the common client elements
       Node m = genClientRequestXml(xmlDoc,enqueueRequest, node);

       // Add the producer options
       genProducerOptionXml(xmlDoc,enqueueRequest.prod_opt,m);

       // add the message_set
       Node message_set = xmlDoc.createElement("message_set");
       m.appendChild(message_set);


       // add the message count
       numNode = xmlDoc.createElement("message_count");
       message_set.appendChild(numNode);

       // set the message count
       int numMessage = enqueueRequest.xml_msg_set.size();
       String numStr = String.valueOf(numMessage);
       numChildNode = xmlDoc.createTextNode(numStr);
       numNode.appendChild(numChildNode);

       // Now add the messages to the xml document
       for (int i = 0; i < numMessage; i++) {
         message = (AQxmlMessage)enqueueRequest.xml_msg_set.elementAt(i);
         // Messages are numbered from 1, so a set of 3 gives message_count "3" followed by
         // message_number 1, 2 and 3.
         genCompleteMessageXml(xmlDoc, message, message_set, i + 1);
       }

       //if autocommit, add commit
       if (enqueueRequest.getAutoCommit()){
           genAutoCommitXml(xmlDoc, m);
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genEnqueueRequestXml","exit");
  }

  void genSendRequestXml(Document xmlDoc,AQxmlSendRequest sendRequest, Node node)
           throws AQxmlException {
       AQxmlDebug.trace(4,"AQxmlGenerator.genSendRequestXml","entry");

       sendRequest.setTagName("AQXmlSend");
       genEnqueueRequestXml( xmlDoc, sendRequest, node);

       AQxmlDebug.trace(4,"AQxmlGenerator.genSendRequestXml","exit");
  }

  void genPublishRequestXml(Document xmlDoc,AQxmlPublishRequest publishEnqRequest, Node node)
           throws AQxmlException{
       AQxmlDebug.trace(4,"AQxmlGenerator.genPublishRequestXml","entry");

       publishEnqRequest.setTagName("AQXmlPublish");
       genEnqueueRequestXml(xmlDoc,publishEnqRequest, node);

       AQxmlDebug.trace(4,"AQxmlGenerator.genPublishRequestXml","exit");
  }

  void genPushRequestXml(Document xmlDoc,AQxmlPushRequest pushRequest, Node soap_body_node)
           throws AQxmlException{
       AQxmlError.throwAQEx(401,"not implemented yet...");
  }

  void genReceiveRequestXml(Document xmlDoc,AQxmlReceiveRequest receiveRequest, Node node)
          throws AQxmlException {
       Node m = null;
       AQxmlDebug.trace(4,"AQxmlGenerator.genReceiveRequestXml","entry");
       // set tag name and add common elements
       receiveRequest.setTagName("AQXmlReceive");
       // Children of the request element are consumer_options, then the optional commit element.
       m = genClientRequestXml(xmlDoc,receiveRequest, node);
       // add the consumer options
       genConsumerOptionXml(xmlDoc,receiveRequest.getConsumerOption(), m);
       //if autocommit, add commit
       if (receiveRequest.getAutoCommit()){
           genAutoCommitXml(xmlDoc, m);
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genReceiveRequestXml","exit");
  }

  void genRegisterRequestXml(Document xmlDoc, AQxmlRegisterRequest registerRequest, Node node)
          throws AQxmlException {
       Node m = null;
       AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterRequestXml","entry");
       // set the tag name and create common element
       registerRequest.setTagName("AQXmlRegister");
       // Children of the request element are register_options, then the optional commit element.
       m = genClientRequestXml(xmlDoc,registerRequest, node);
       // add the register options
       genRegisterOptionXml(xmlDoc,registerRequest.getRegisterOption(), m);
       //if autocommit, add commit
       if (registerRequest.getAutoCommit()){
           genAutoCommitXml(xmlDoc, m);
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterRequestXml","exit");
  }

  void genCommitRequestXml(Document xmlDoc,AQxmlCommitRequest commitRequest,Node node)
          throws AQxmlException{
       AQxmlDebug.trace(4,"AQxmlGenerator.genCommitRequestXml","entry");
       // set the tag name and create common elements
       commitRequest.setTagName("AQXmlCommit");
       // A commit request is only the tagged element, with no content.
       genClientRequestXml(xmlDoc,commitRequest, node);
       AQxmlDebug.trace(4,"AQxmlGenerator.genCommitRequestXml","exit");
  }

  void genRollbackRequestXml(Document xmlDoc,AQxmlRollbackRequest rollbackRequest, Node node)
          throws AQxmlException{
       AQxmlDebug.trace(4,"AQxmlGenerator.genRollbackRequestXml","entry");
       // set the tag name and create common elements
       rollbackRequest.setTagName("AQXmlRollback");
       genClientRequestXml(xmlDoc,rollbackRequest, node);
       AQxmlDebug.trace(4,"AQxmlGenerator.genRollbackRequestXml","exit");
  }

  void genSequenceNumRequestXml(Document xmlDoc,AQxmlSequenceNumRequest sequenceNumRequest, Node node)
          throws AQxmlException{
       AQxmlDebug.trace(4,"AQxmlGenerator.genSequenceNumRequestXml","entry");
       // set the tag name and create common elements
       sequenceNumRequest.setTagName("AQXmlSequenceNumber");
       // Children come in the order destination, database_link, source_qid, then the optional
       // commit element.
       Node m = genClientRequestXml(xmlDoc,sequenceNumRequest, node);
       // add the destination
       Node dest_node = xmlDoc.createElement("destination");
       m.appendChild(dest_node);
       Node dest_text = xmlDoc.createTextNode(sequenceNumRequest.getDestination());
       dest_node.appendChild(dest_text);
       // add the database_link
       Node dblink_node = xmlDoc.createElement("database_link");
       m.appendChild(dblink_node);
       Node dblink_text = xmlDoc.createTextNode(sequenceNumRequest.getDatabaseLink());
       dblink_node.appendChild(dblink_text);
       // add the source qid
       Node qid_node = xmlDoc.createElement("source_qid");
       m.appendChild(qid_node);
       Node qid_text = xmlDoc.createTextNode(
               String.valueOf(sequenceNumRequest.getQid()));
       qid_node.appendChild(qid_text);
       //if autocommit, add commit
       if (sequenceNumRequest.getAutoCommit()){
           genAutoCommitXml(xmlDoc, m);
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genSequenceNumRequestXml","exit");
  }

  void genTypeInfoRequestXml(Document xmlDoc,AQxmlTypeInfoRequest queueTypeRequest, Node node)
          throws AQxmlException {
       AQxmlDebug.trace(4,"AQxmlGenerator.genTypeInfoRequestXml","entry");
       // set the tag name and create common elements
       queueTypeRequest.setTagName("AQXmlQueueTypeInfo");
       Node m = genClientRequestXml(xmlDoc,queueTypeRequest, node);
       // add the destination
       Node dest_node = xmlDoc.createElement("destination");
       m.appendChild(dest_node);
       Node dest_text = xmlDoc.createTextNode(queueTypeRequest.getQueue());
       dest_node.appendChild(dest_text);
       //if autocommit, add commit
       if (queueTypeRequest.getAutoCommit()){
           genAutoCommitXml(xmlDoc, m);
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genTypeInfoRequestXml","exit");
  }

  // *************Response **********
  Node genServerResponseXml(Document xmlDoc,AQxmlServerResponse response, Node node)
          throws AQxmlException {
      Element n = null;
      AQxmlDebug.trace(4,"AQxmlGenerator.genServerResponseXml","entry");
      if (response.tag_name == null) {
          AQxmlError.throwAQEx(401, "Tag name: null");
      }
      n = new XMLElement(response.tag_name,"", "http://ns.oracle.com/AQ/schemas/access");
      n.setAttribute("xmlns", "http://ns.oracle.com/AQ/schemas/access");
      // Same order as for requests: a null node throws before the response element or its status
      // is attached.
      if (node == null) {
          AQxmlError.throwAQEx(401,"Idap Body Node: Null");
      }
      node.appendChild(n);
      // Every response element gets status_response as its first child, before the callers add any
      // type-specific result.
      genStatusResponseXml(xmlDoc,response.getStatusResponse(), n);
      AQxmlDebug.trace(4,"AQxmlGenerator.genServerResponseXml","exit");
      return n;
  }

  void genCommitResponseXml(Document xmlDoc,AQxmlCommitResponse commitResponse, Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genCommitResponseXml","entry");
      // set the tag name and add the common elements
      commitResponse.setTagName("AQXmlCommitResponse");
      // Commit and rollback responses carry only the status_response.
      genServerResponseXml(xmlDoc,commitResponse,node);
      AQxmlDebug.trace(4,"AQxmlGenerator.genCommitResponseXml","exit");
  }

  void genRollbackResponseXml(Document xmlDoc,AQxmlRollbackResponse rollbackResponse, Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genRollbackResponseXml","entry");
      // set the tag name and add the common elements
      rollbackResponse.setTagName("AQXmlRollbackResponse");
      genServerResponseXml(xmlDoc,rollbackResponse,node);
      AQxmlDebug.trace(4,"AQxmlGenerator.genRollbackResponseXml","exit");
  }

  void genEnqueueResponseXml(Document xmlDoc,AQxmlEnqueueResponse enqueueResponse,Node node)
          throws AQxmlException {
      Node m = null;
      Node dest = null;
      Node destNode = null;
      int i ;
      Node[] msgid = null;
      Text[] msgid_text = null;
      String tag = null;

      AQxmlDebug.trace(4,"AQxmlGenerator.genEnqueueResponseXml","entry");
      m = genServerResponseXml(xmlDoc,enqueueResponse,node);
      // The result element is chosen from the tag name the caller set, compared without case:
      // AQXmlSendResponse gives send_result, AQXmlPublishResponse publish_result,
      // AQXmlPushResponse push_result. Any other tag throws 401 after the response element and its
      // status are already attached to node.
      if (enqueueResponse.tag_name.equalsIgnoreCase("aqxmlsendresponse")) {
          tag = "send_result";
      } else if (enqueueResponse.tag_name.equalsIgnoreCase("aqxmlpublishresponse")) {
          tag = "publish_result";
      } else if (enqueueResponse.tag_name.equalsIgnoreCase("aqxmlpushresponse")) {
          tag = "push_result";
      } else {
          AQxmlError.throwAQEx(401,"Invalid tag:" +enqueueResponse.tag_name);
      }

      dest = xmlDoc.createElement(tag);
      m.appendChild(dest);
      destNode = xmlDoc.createElement("destination");
      dest.appendChild(destNode);
      // create text node for dest.
      Text destText = xmlDoc.createTextNode(
              enqueueResponse.getDestination());
      destNode.appendChild(destText);
      //create the number of msgid arrays
      msgid = new Node[enqueueResponse.msg_idVector.size()];
      msgid_text = new Text[enqueueResponse.msg_idVector.size()];
      for ( i=0; i < enqueueResponse.msg_idVector.size(); i++) {
          //create the msgid nodes and add msgid to the document
          msgid[i] = xmlDoc.createElement("message_id");
          dest.appendChild(msgid[i]);
          msgid_text[i] = xmlDoc.createTextNode(enqueueResponse.getMessageId(i));
          msgid[i].appendChild(msgid_text[i]);
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.genEnqueueResponseXml","exit");
  }

  void genPublishResponseXml(Document xmlDoc, AQxmlPublishResponse pubResponse, Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genPublishResponseXml","entry");

      // set tag name and call auxiliary method to complete xml gen
      pubResponse.setTagName("AQXmlPublishResponse");
      genEnqueueResponseXml(xmlDoc,pubResponse, node);

      AQxmlDebug.trace(4,"AQxmlGenerator.genPublishResponseXml","exit");
  }

  void genPushResponseXml(Document xmlDoc,AQxmlPushResponse pushResponse,Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genPushResponseXml","entry");
      // set tag name and call auxiliary method to complete xml gen
      pushResponse.setTagName("AQXmlPushResponse");
      genEnqueueResponseXml(xmlDoc,pushResponse, node);
      AQxmlDebug.trace(4,"AQxmlGenerator.genPushResponseXml","exit");
  }

  void genSendResponseXml(Document xmlDoc, AQxmlSendResponse sendResponse, Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genSendResponseXml","entry");
      sendResponse.setTagName("AQXmlSendResponse");
      genEnqueueResponseXml(xmlDoc,sendResponse, node);
      AQxmlDebug.trace(4,"AQxmlGenerator.genSendResponseXml","exit");
  }

  void genReceiveResponseXml(Document xmlDoc,AQxmlReceiveResponse receiveResponse, Node node)
          throws AQxmlException {
      AQxmlMessage message = null;
      Node m = null;
      Node dest = null;
      Node destNode = null;
      Text destText;

      AQxmlDebug.trace(4,"AQxmlGenerator.genReceiveResponseXml","entry");
      // set tag name
      receiveResponse.setTagName("AQXmlReceiveResponse");
      // add the common elements
      m = genServerResponseXml(xmlDoc,receiveResponse, node);
      // add the result
      dest = xmlDoc.createElement("receive_result");
      m.appendChild(dest);
      // add the destination for the result
      destNode = xmlDoc.createElement("destination");
      dest.appendChild(destNode);
      // create the destination text
      destText = xmlDoc.createTextNode(receiveResponse.getDestination());
      destNode.appendChild(destText);

      // add the message result
      Node messageSetNode = xmlDoc.createElement("message_set");
      dest.appendChild(messageSetNode);
      Node m1 = xmlDoc.createElement("message_count");
      // message_count is the size of msgVector; an empty result gives "0" and no message elements.
      // Under receive_result, destination comes first, then message_set.
      String numMsg = String.valueOf(receiveResponse.msgVector.size());
      Text m1Text = xmlDoc.createTextNode(numMsg);
      m1.appendChild(m1Text);
      messageSetNode.appendChild(m1);
      // Now writing multiple messages to the document
      for (int i = 0; i < receiveResponse.msgVector.size(); i++) {
           message = receiveResponse.getMessage(i);
           genCompleteMessageXml(xmlDoc,message, messageSetNode, i+1);
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.genReceiveResponseXml","exit");
  }


  void genRegisterResponseXml(Document xmlDoc,AQxmlRegisterResponse registerResponse, Node node)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterResponseXml","entry");
      // set tag name and add the common elements
      registerResponse.setTagName("AQXmlRegisterResponse");
      genServerResponseXml(xmlDoc,registerResponse, node);
      AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterResponseXml","exit");
  }

  void genSequenceNumResponseXml(Document xmlDoc,AQxmlSequenceNumResponse sequenceNumResponse, Node node)
          throws AQxmlException {
      Node qid_node = null;
      Node dblink_node = null;
      Text qid_text = null;
      Text dblink_text = null;

      AQxmlDebug.trace(4,"AQxmlGenerator.genSequenceNumResponseXml","entry");
      // set tag for request and add common elements
      sequenceNumResponse.setTagName("AQXmlSequenceNumberResponse");
      // Result children come in the order source_qid, database_link, sequence_number.
      Node m = genServerResponseXml(xmlDoc,sequenceNumResponse, node);
      // add the sequence number result
      Node seq_result = xmlDoc.createElement("sequence_num_result");
      m.appendChild(seq_result);
      // add the qid
      qid_node = xmlDoc.createElement("source_qid");
      seq_result.appendChild(qid_node);
      qid_text = xmlDoc.createTextNode(sequenceNumResponse.getSourceQid());
      qid_node.appendChild(qid_text);
      // add the dblink
      dblink_node = xmlDoc.createElement("database_link");
      seq_result.appendChild(dblink_node);
      dblink_text = xmlDoc.createTextNode(sequenceNumResponse.getDatabaseLink());
      dblink_node.appendChild(dblink_text);
      // add the sequence value
      qid_node = xmlDoc.createElement("sequence_number");
      seq_result.appendChild(qid_node);
      qid_text = xmlDoc.createTextNode(sequenceNumResponse.getSequenceNumber());
      qid_node.appendChild(qid_text);
      AQxmlDebug.trace(4,"AQxmlGenerator.genSequenceNumResponseXml","exit");
  }

  void genTypeInfoResponseXml(Document xmlDoc,AQxmlTypeInfoResponse typeInfoResponse, Node node)
          throws AQxmlException {
      Node result_node = null;
      Text text = null;
      AQxmlDebug.trace(4,"AQxmlGenerator.genTypeInfoResponseXml","entry");
      // set tag and add common elements
      typeInfoResponse.setTagName("AQXmlQueueTypeResponse");
      Node m = genServerResponseXml(xmlDoc,typeInfoResponse, node);
      // add the result
      // Children of queue_type_result come in the order destination, returncode, version,
      // typedescriptor, typeid.
      Node queue_type_result = xmlDoc.createElement("queue_type_result");
      m.appendChild(queue_type_result);
      // add the destination name
      AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","setting destination");
      result_node = xmlDoc.createElement("destination");
      queue_type_result.appendChild(result_node);
      text = xmlDoc.createTextNode(typeInfoResponse.getDestination());
      result_node.appendChild(text);

      // add the return code
      AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","setting return code");
      result_node = xmlDoc.createElement("returncode");
      queue_type_result.appendChild(result_node);
      text = xmlDoc.createTextNode(typeInfoResponse.getReturnCode());
      result_node.appendChild(text);
      // add the descriptor version
      AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","setting version");
      result_node = xmlDoc.createElement("version");
      queue_type_result.appendChild(result_node);
      text = xmlDoc.createTextNode(typeInfoResponse.getVersion());
      result_node.appendChild(text);
      // add the type descriptor
      AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","setting typedescriptor");
      result_node = xmlDoc.createElement("typedescriptor");
      queue_type_result.appendChild(result_node);
      text = xmlDoc.createTextNode(typeInfoResponse.getTypeDescriptor());
      result_node.appendChild(text);
      // add the type id
      AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","setting typeid");
      result_node = xmlDoc.createElement("typeid");
      if (result_node == null) {
          AQxmlDebug.trace(5,"AQxmlGenerator.genTypeInfoResponseXml","typeid null");
      }
      queue_type_result.appendChild(result_node);
      text = xmlDoc.createTextNode(typeInfoResponse.getTypeId());
      result_node.appendChild(text);
  }

  // ********Auxiliary methods for Producer and Consumer *********

  void genCompleteMessageXml( Document xmlDoc,AQxmlMessage message, Node node, int position)
          throws AQxmlException{
      AQxmlDebug.trace(4,"AQxmlGenerator.genCompleteMessageXml","entry");

      // Determine the type of message; then call the specific xml generation method.
      if (message instanceof AQxmlAdtMessage) {
          genAdtMessageXml(xmlDoc,(AQxmlAdtMessage)message, node, position);
      }
      else if (message instanceof AQxmlRawMessage) {
          genRawMessageXml(xmlDoc,(AQxmlRawMessage)message, node, position);
      }
      else if (message instanceof AQxmlJmsTextMessage) {
          genJmsTextMessageXml(xmlDoc,(AQxmlJmsTextMessage)message, node, position);
      }
      else if (message instanceof AQxmlJmsBytesMessage) {
          genJmsBytesMessageXml(xmlDoc,(AQxmlJmsBytesMessage)message, node, position);
      }
      else if (message instanceof AQxmlJmsObjectMessage) {
          genJmsObjectMessageXml(xmlDoc,(AQxmlJmsObjectMessage)message, node, position);
      }
      else if (message instanceof AQxmlJmsMapMessage) {
          genJmsMapMessageXml(xmlDoc,(AQxmlJmsMapMessage)message, node, position);
      }
      else {
          AQxmlError.throwAQEx(401,"invalid message type: "+
                                 message.getClass().getName());
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.genCompleteMessageXml","exit");
  }

  void genMessageXml( Document xmlDoc,AQxmlMessage message, Node node, int position)
          throws AQxmlException {
      AQxmlDebug.trace(4,"AQxmlGenerator.genMessageXml","entry");
      // Child order of a message is message_number, message_header, message_payload. Position is
      // the 1-based number passed in by callers, e.g. the third message in a set gets
      // message_number 3.
      Node msgNode = xmlDoc.createElement("message");
      node.appendChild(msgNode);
      Node numNode = xmlDoc.createElement("message_number");
      msgNode.appendChild(numNode);
      String numStr = String.valueOf(position);
      Node numChildNode = xmlDoc.createTextNode(numStr);
      numNode.appendChild(numChildNode);
      // generate the internal xml
      genMessageHeaderXml(xmlDoc,message.getHeader(),msgNode);
      Element msgText = xmlDoc.createElement("message_payload");
      msgNode.appendChild(msgText);
      // Stores the empty payload element on the message. Every type-specific generator reads
      // payload_node afterwards to add the body, so this must run before them.
      message.payload_node= msgText;
      AQxmlDebug.trace(4,"AQxmlGenerator.genMessageXml","exit");
  }

  /**
   * Generate XML corresponding to a message header.
   * @param xmlDoc document in which to store DOM tree
   * @param msgHeader message whose header is to be converted
   * @param msgNode node under which new XML tags are to be added
   */
      void genMessageHeaderXml(Document xmlDoc,AQxmlMessageHeader msgHeader, Node msgNode)
           throws AQxmlException{
       Node messageHeaderNode = null;
       Node m = null;
       AQxmlDebug.trace(4,"AQxmlGenerator.genMessageHeaderXml","entry");
       //Create the message header tag and add to message node
       messageHeaderNode = xmlDoc.createElement("message_header");
       msgNode.appendChild(messageHeaderNode);
       /*----------------------------------------------------------------------
       | set the message id if available.
       ----------------------------------------------------------------------*/
       if (msgHeader.getMessageID() != null) {
           m = xmlDoc.createElement("message_id");
           messageHeaderNode.appendChild(m);
           m.appendChild(xmlDoc.createTextNode(msgHeader.getMessageID()));
       }
       /*----------------------------------------------------------------------
       | set the correlation id if it available.
       ----------------------------------------------------------------------*/
       if (msgHeader.getCorrelationID() != null) {
           m = xmlDoc.createElement("correlation");
           messageHeaderNode.appendChild(m);
           m.appendChild(xmlDoc.createTextNode (msgHeader.getCorrelationID()));
       }
       /*----------------------------------------------------------------------
       | delay is the time after which the element can be dequeued.
       ----------------------------------------------------------------------*/
       m= xmlDoc.createElement("delay");
       messageHeaderNode.appendChild(m);
       m.appendChild(xmlDoc.createTextNode(String.valueOf(msgHeader.getDelay())));
  
       /*----------------------------------------------------------------------
       | time after which the message has to be purged.
       ----------------------------------------------------------------------*/
       m = xmlDoc.createElement("expiration");
       messageHeaderNode.appendChild (m);
       m.appendChild(xmlDoc.createTextNode (String.valueOf(msgHeader.getExpiration())));
  
       /*----------------------------------------------------------------------
       | priority of the message within the queue.
       ----------------------------------------------------------------------*/
       m = xmlDoc.createElement("priority");
       messageHeaderNode.appendChild (m);
       m.appendChild(xmlDoc.createTextNode (String.valueOf(msgHeader.getPriority())));
  
       /*----------------------------------------------------------------------
       | number of times the message is retried.
       ----------------------------------------------------------------------*/
       m = xmlDoc.createElement("delivery_count");
       messageHeaderNode.appendChild (m);
       m.appendChild(xmlDoc.createTextNode (String.valueOf(msgHeader.getDeliveryCount())));
  
       /*----------------------------------------------------------------------
       | set the sender details.
       ----------------------------------------------------------------------*/
       if (msgHeader.getSenderId() != null) {
          m = xmlDoc.createElement("sender_id");
          messageHeaderNode.appendChild (m);
          genAgentXml(xmlDoc, msgHeader.getSenderId(), m);
       }
  
       //recipient list
       AQxmlAgent []recipient = msgHeader.getRecipientList();
       // A null recipient list leaves out recipient_list, while an empty array gives an empty
       // recipient_list element.
       if (recipient != null) {
         Node recipient_list = xmlDoc.createElement("recipient_list");
         messageHeaderNode.appendChild(recipient_list);
         for (int i = 0; i < recipient.length; i++) {
           // Each recipient follows the same rules as genAgentXml: a null name or address and a
           // protocol of 0 are left out, so a recipient with none of them is an empty element.
           Node for_agent = xmlDoc.createElement("recipient");
           //recipient names can be null.
           if (recipient[i].getName() != null) {
             m = xmlDoc.createElement ("agent_name");
             m.appendChild(
                  xmlDoc.createTextNode (recipient[i].getName()));
             for_agent.appendChild(m);
           }
  
           //address can be null.
           if (recipient[i].getAddress() != null) {
             m = xmlDoc.createElement("address");
             m.appendChild (xmlDoc.createTextNode(recipient[i].getAddress()));
             for_agent.appendChild (m);
           }
  
           //protocol
           if (recipient[i].getProtocol() != 0){
             m = xmlDoc.createElement("protocol");
             m.appendChild(
                        xmlDoc.createTextNode(
                          String.valueOf (recipient[i].getProtocol())));
             for_agent.appendChild (m);
            }
           recipient_list.appendChild(for_agent);
          }
       }
  
       // message_state is always written; exception_queue below appears only when it is set.
       m = xmlDoc.createElement("message_state");
       messageHeaderNode.appendChild(m);
       m.appendChild(
             xmlDoc.createTextNode((String.valueOf(msgHeader.getState()))));
  
       if (msgHeader.getExceptionQueue() != null) {
            m = xmlDoc.createElement("exception_queue");
            messageHeaderNode.appendChild(m);
            m.appendChild(
                 xmlDoc.createTextNode(msgHeader.getExceptionQueue()));
       }
       AQxmlDebug.trace(4,"AQxmlGenerator.genMessageHeaderXml","exit");
  }

  /**
   * Generates XML corresponding to a message property list
   * @param xmlDoc document in which to store DOM tree
   * @param msgPropList  property list  to be converted
   * @param node node under which new XML tags are to be added
   */
  void genMessagePropertyListXml(Document xmlDoc, AQxmlMessagePropertyList msgPropList, Node node)
      throws AQxmlException {
      Node m = null;
      AQxmlDebug.trace(4,"AQxmlGenerator.genMessagePropertyListXml","entry");
      // oracle_jms_properties and user_properties are both appended to node as siblings.
      // user_properties is written even when there are no user properties.
      Node m1 = xmlDoc.createElement("oracle_jms_properties");
      node.appendChild(m1);
      // add the message type if any
      String mtype = msgPropList.getMessageType();
      if (mtype != null) {
          m1.appendChild(m = xmlDoc.createElement("type"));
          m.appendChild(xmlDoc.createTextNode(mtype));
      }
      // add the agent replyto if any
      if (msgPropList.getReplyTo() != null) {
          m = xmlDoc.createElement("reply_to");
          m1.appendChild(m);
          genAgentXml(xmlDoc,msgPropList.getReplyTo(), m);
        }
      // add the UserId if any
      String userId = msgPropList.getUserId();
      if (userId != null) {
          m1.appendChild(m = xmlDoc.createElement("userid"));
          m.appendChild(xmlDoc.createTextNode(userId));
      }
      // add the AppId if any
      String appId = msgPropList.getAppId();
      if (appId != null) {
          m1.appendChild(m = xmlDoc.createElement("appid"));
          m.appendChild(xmlDoc.createTextNode(appId));
      }
      //group-id if any
      if (msgPropList.getGroupId() != null) {
          m1.appendChild(m = xmlDoc.createElement("groupid"));
          m.appendChild(xmlDoc.createTextNode(msgPropList.getGroupId()));
      }
      //group sequence, if any
      int gs = msgPropList.getGroupSeq();
      // A group sequence of 0 is treated as unset and left out.
      if (gs != 0) {
          m1.appendChild(m = xmlDoc.createElement("group_sequence"));
          m.appendChild(xmlDoc.createTextNode(String.valueOf(gs)));
      }
      //receive timestamp, if any
      if (msgPropList.recv_time != null){
          // A new formatter is built on each call, so no SimpleDateFormat instance is shared
          // between threads. It formats in the JVM's default time zone.
          DateFormat formatter = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
          m1.appendChild(m = xmlDoc.createElement("recv_timestamp"));
          m.appendChild(xmlDoc.createTextNode(formatter.format(msgPropList.recv_time)));
      }
      // add the user properties
      Node up = xmlDoc.createElement("user_properties");
      node.appendChild(up);
      for(Enumeration e = msgPropList.user_properties.keys(); e.hasMoreElements();){
        Node p = xmlDoc.createElement("property");
        up.appendChild(p);
        Object key = e.nextElement();
        Object value = msgPropList.user_properties.get(key);
        Node k = xmlDoc.createElement("name");
        p.appendChild(k);
        k.appendChild(xmlDoc.createTextNode(key.toString()));
        Node v = null;
        // The element name records the Java type of the value, and the text is its toString; e.g.
        // Integer 42 becomes int_value with text "42". Types other than the seven below throw 401,
        // after earlier properties have already been appended.
        if(value instanceof String) {
          v = xmlDoc.createElement("string_value");
        } else if(value instanceof Integer) {
          v = xmlDoc.createElement("int_value");
        } else if(value instanceof Long) {
          v = xmlDoc.createElement("long_value");
        } else if(value instanceof Double) {
          v = xmlDoc.createElement("double_value");
        } else if(value instanceof Boolean) {
          v = xmlDoc.createElement("boolean_value");
        } else if(value instanceof Float) {
          v = xmlDoc.createElement("float_value");
        } else if(value instanceof Short) {
          v = xmlDoc.createElement("short_value");
        } else {
            AQxmlError.throwAQEx(401,"invalid value");
        }
        p.appendChild(v);
        v.appendChild(xmlDoc.createTextNode(value.toString()));
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genMessagePropertyListXml","exit");
  }

  /**
   * Generates XML corresponding to a Oracle ADT XML message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param adtMessage  ADT-specific message data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genAdtMessageXml(Document xmlDoc,
                          AQxmlAdtMessage adtMessage,
                          Node node,
                          int position)
       throws AQxmlException {
         Document xmlDoc1 = null;
         AQxmlDebug.trace(4,"AQxmlGenerator.genAdtMessageXml","entry");
         // generate the generic xml header
         genMessageXml(xmlDoc,adtMessage,node,position);
         // now generate the adt body xml
         Node adtNode = adtMessage.payload_node;
         AQxmlDebug.trace(5,"AQxmlGenerator.genAdtMessageXml","Body: "+adtMessage.getBody());
         Node bNode = adtMessage.getBodyNode();
         if (bNode == null) {
             AQxmlDebug.trace(5,"AQxmlGenerator.genAdtMessageXml","body_node==null");
             
             /*----------------------------------------------------------------------
             | Create a local DOM parser.
             ----------------------------------------------------------------------*/
             try {
               DOMParser parser = new DOMParser();
               parser.setValidationMode(false);
               parser.setSchemaValidationMode(true);
               String body_str = adtMessage.getBody();
               // The XML declaration is prepended here, so the body string must not carry a
               // declaration of its own; a second declaration after the first is not well-formed
               // XML. A body with no root element also fails to parse.
               String xml = "<?xml version = '1.0'?>\n" +body_str;
               parser.parse(new StringReader(xml));
               xmlDoc1 = parser.getDocument();
             }
             catch (IOException iox) {
                AQxmlDebug.traceEx(3,"AQxmlGenerator.genAdtMessageXml",iox);
                AQxmlError.throwAQEx(403,iox);
             }
             catch (XMLParseException xmlx) {
                AQxmlDebug.traceEx(3,"AQxmlGenerator.genAdtMessageXml",xmlx);
                AQxmlError.throwAQEx(404,xmlx);
             }
             catch (SAXException sax){
                AQxmlDebug.traceEx(3,"AQxmlGenerator.genAdtMessageXml",sax);
                AQxmlError.throwAQEx(405,sax);
             }
             // create the import node and append to doc
             bNode= adtNode.getOwnerDocument().importNode(
                  xmlDoc1.getDocumentElement(),true);
             adtNode.appendChild(bNode);
             adtMessage.setBodyNode(bNode);
         }else if (bNode.getNodeName().equalsIgnoreCase("_AQ_ADT_BODY")) {
               AQxmlDebug.trace(5,"AQxmlGenerator.genAdtMessageXml","node==_AQ_ADT_BODY");
               if (bNode.getFirstChild() == null) {
                   AQxmlError.throwAQEx(401,"First Child is Null");
               }
               adtNode.appendChild(adtNode.getOwnerDocument().importNode(
                  bNode.getFirstChild(), true));
         } else {
             // Any other body node is imported whole, including its own element.
             AQxmlDebug.trace(5,"AQxmlGenerator.genAdtMessageXml","body_node != _AQ_ADT_BODY");
             adtNode.appendChild(adtNode.getOwnerDocument().importNode(
                                 bNode,true));
         }
         AQxmlDebug.trace(4,"AQxmlGenerator.genAdtMessageXml","exit");
  }

  /**
   * Generates XML corresponding to a jms XML message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param jmsMessage  JMS-specific message data
   * @param node node under which new XML tags are to be added
   * @param payload_type payload type, eg, jms_text_message, jms_map_message, etc
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genJmsMessageXml(Document xmlDoc,
                        AQxmlJmsMessage jmsMessage,
                        Node node,
                        String payload_type,
                        int position)
       throws AQxmlException {
     AQxmlDebug.trace(4,"AQxmlGenerator.genJmsMessageXml","entry");
     // generate the generic header xml
     genMessageXml(xmlDoc,jmsMessage,node,position);
     // create jms_<type>_message under the payload node
     Node payloadNode = jmsMessage.payload_node;
     if (payload_type == null) {
         AQxmlError.throwAQEx(401,"payload_type: null");
     }
     // The jms_<type>_message element is stored on the message so the calling generator can append
     // its data element under it. That data element comes after the property list elements added
     // below.
     Element jmsNode = xmlDoc.createElement(payload_type);
     payloadNode.appendChild(jmsNode);
     jmsMessage.setJmsPayloadNode(jmsNode);
     // add the message property list if any
     AQxmlMessagePropertyList propList = jmsMessage.getPropertyList();
     if (propList != null){
      genMessagePropertyListXml(xmlDoc,propList, jmsNode);
     }
     AQxmlDebug.trace(4,"AQxmlGenerator.genJmsMessageXml","exit");
  }

  /**
   * Generates XML corresponding to a jms text xml message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param jmsTextMessage  JMS-specific text message data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genJmsTextMessageXml(Document xmlDoc,
                              AQxmlJmsTextMessage jmsTextMessage,
                              Node node,
                              int position)
       throws AQxmlException {
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsTextMessageXml","entry");
    // When a JMS message object is attached, AQxmlGenUtil builds the whole message XML from it,
    // and the aqxml fields below are not used.
    if(jmsTextMessage.getJmsMessage() != null){
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsTextMessageXml","jms format");
        AQxmlGenUtil.genXmlJmsTextMessage(jmsTextMessage.getJmsMessage(),xmlDoc,node, position);
    }else{
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsTextMessageXml","aqxml format");
        Element m =  null;
        // generate the jms xml
        genJmsMessageXml(xmlDoc,jmsTextMessage,node,"jms_text_message",position);
        // set the node name based on message type
        Node n = jmsTextMessage.getJmsPayloadNode();
        if (n == null) {
            AQxmlError.throwAQEx(401,"jms_payload_node:null");
        }
        m = xmlDoc.createElement("text_data");
        n.appendChild(m);
        // add the text
        if (jmsTextMessage.getText() != null) {
            m.appendChild(xmlDoc.createTextNode(jmsTextMessage.getText()));
        }
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsTextMessageXml","exit");
  }

  /**
   * Generates XML corresponding to a jms bytes xml message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param jmsBytesMessage  JMS-specific message data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genJmsBytesMessageXml(Document xmlDoc,
                              AQxmlJmsBytesMessage jmsBytesMessage,
                              Node node,
                              int position)
       throws AQxmlException {
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsBytesMessageXml","entry");
    if(jmsBytesMessage.getJmsMessage() != null){
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsBytesMessageXml","jms format");
        AQxmlGenUtil.genXmlJmsBytesMessage(jmsBytesMessage.getJmsMessage(), xmlDoc,node, position);
    }else{
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsBytesMessageXml","aqxml format");
        Node n = null;
        // generate the jms xml
        genJmsMessageXml(xmlDoc,jmsBytesMessage,node,"jms_bytes_message",position);
        n = jmsBytesMessage.getJmsPayloadNode();
        if (n == null) {
            AQxmlError.throwAQEx(401,"jms_payload_node:null");
        }
        Node m1 = xmlDoc.createElement("bytes_data");
        n.appendChild(m1);
        byte[] bytesdata = jmsBytesMessage.getBytes();
        // Null bytes leave bytes_data present but empty.
        if (bytesdata != null) {
            m1.appendChild(xmlDoc.createTextNode(AQxmlRawMessage.bArray2String(bytesdata)));
        }
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsBytesMessageXml","exit");
  }
  
  /**
   * Generates XML corresponding to a jms object xml message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param jmsObjectMessage  JMS-specific message data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genJmsObjectMessageXml(Document xmlDoc,
                              AQxmlJmsObjectMessage jmsObjectMessage,
                              Node node,
                              int position)
       throws AQxmlException {
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsObjectMessageXml","entry");
    if(jmsObjectMessage.getJmsMessage() != null){
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsObjectMessageXml","jms format");
        AQxmlGenUtil.genXmlJmsObjectMessage(jmsObjectMessage.getJmsMessage(), xmlDoc,node, position);
    }else{
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsObjectMessageXml","aqxml format");
        Node n = null;
        // generate the jms header xml.
        genJmsMessageXml(xmlDoc,jmsObjectMessage,node,"jms_object_message",position);
        n = jmsObjectMessage.getJmsPayloadNode();
        if (n == null) {
            AQxmlError.throwAQEx(401,"jms_payload_node:null");
        }
        Node m1 = xmlDoc.createElement("ser_object_data");
        n.appendChild(m1);
        Serializable obj = jmsObjectMessage.getObject();
        // A null object leaves ser_object_data empty. Otherwise the object is Java-serialized and
        // encoded the same way as raw bytes.
        if (obj != null) {
           byte[] so_bytes = convertSerializableToByteArray(obj);
           AQxmlDebug.trace(5,"AQxmlGenerator.genJmsObjectMessageXml", "ser_bytes - len=" +
                  so_bytes.length);
           m1.appendChild(xmlDoc.createTextNode(AQxmlRawMessage.bArray2String(so_bytes)));
        }
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsObjectMessageXml","exit");
  }
  
  /**
   * Generates XML corresponding to a jms map xml message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param jmsMapMessage  JMS-specific message data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genJmsMapMessageXml(Document xmlDoc,
                              AQxmlJmsMapMessage jmsMapMessage,
                              Node node,
                              int position)
       throws AQxmlException {
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsMapMessageXml","entry");
    // Unlike the other JMS generators, this one tests for a missing JMS message first; the two
    // paths are the same.
    if(jmsMapMessage.getJmsMessage() == null){
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsMapMessageXml","aqxml format");
        Node n =  null;
        // generate the jms message node
        genJmsMessageXml(xmlDoc,jmsMapMessage,node,"jms_map_message",position);
        // get the map data node
        n = jmsMapMessage.getJmsPayloadNode();
        if (n == null) {
            AQxmlError.throwAQEx(401,"jms_payload_node:null");
        }
        Node m1 = xmlDoc.createElement("map_data");
        n.appendChild(m1);
        // optional - generate body
        for(Enumeration e = jmsMapMessage.mapItemHash.keys(); e.hasMoreElements();){
            Node m2 = xmlDoc.createElement("item");
            m1.appendChild(m2);
            Object key = e.nextElement();
            Object value = jmsMapMessage.mapItemHash.get(key);
            Node mname = xmlDoc.createElement("name");
            m2.appendChild(mname);
            mname.appendChild(xmlDoc.createTextNode(key.toString()));
            Node mvalue_node = null;
            // Same mapping as the user properties in genMessagePropertyListXml, plus Byte as
            // byte_value. Any other type throws 423.
            if(value instanceof String) {
              mvalue_node = xmlDoc.createElement("string_value");
            } else if(value instanceof Integer) {
              mvalue_node = xmlDoc.createElement("int_value");
            } else if(value instanceof Long) {
              mvalue_node = xmlDoc.createElement("long_value");
            } else if(value instanceof Double) {
              mvalue_node = xmlDoc.createElement("double_value");
            } else if(value instanceof Boolean) {
              mvalue_node = xmlDoc.createElement("boolean_value");
            } else if(value instanceof Float) {
              mvalue_node = xmlDoc.createElement("float_value");
            } else if(value instanceof Short) {
              mvalue_node = xmlDoc.createElement("short_value");
            } else if(value instanceof Byte) {
              mvalue_node = xmlDoc.createElement("byte_value");
            } else {
                AQxmlError.throwAQEx(423);
            }
            m2.appendChild(mvalue_node);
            mvalue_node.appendChild(xmlDoc.createTextNode(value.toString()));
          }
    }else{
        AQxmlDebug.trace(5,"AQxmlGenerator.genJmsMapMessageXml","jms format");
        AQxmlGenUtil.genXmlJmsMapMessage(jmsMapMessage.getJmsMessage(),xmlDoc,node, position);
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genJmsMapMessageXml","exit");
  }

  /**
   * Generates XML corresponding to a raw message
   *
   * @param xmlDoc document in which to store DOM tree
   * @param rawMessage  raw-message-specific data
   * @param node node under which new XML tags are to be added
   * @param position position in (document xml) at which message data is to be inserted
   */
  void genRawMessageXml(Document xmlDoc,
                              AQxmlRawMessage rawMessage,
                              Node node,
                              int position)
       throws AQxmlException {
    Node n = null;
    Node m1 = null;
    Node m2 = null;
    AQxmlDebug.trace(4,"AQxmlGenerator.genRawMessageXml","entry");
    genMessageXml(xmlDoc,rawMessage,node,position);
    n = rawMessage.payload_node;
    if (n == null) {
        AQxmlError.throwAQEx(401,"payload_node:null");
    }
    m1 = xmlDoc.createElement("raw");
    n.appendChild(m1);
    byte[] data = rawMessage.getBytes();
    // Null data leaves the raw element present but empty.
    if (data != null) {
        m2 = xmlDoc.createTextNode(AQxmlRawMessage.bArray2String(data));
        m1.appendChild(m2);
    }
    AQxmlDebug.trace(4,"AQxmlGenerator.genRawMessageXml","exit");
  }

  /**
   * Generates XML corresponding to a AQxmlAgent
   *
   * @param xmlDoc  document in which to store DOM tree
   * @param agent  AQ agent representation
   * @param node  node under which new XML tags are to be added
   */
  void genAgentXml(Document xmlDoc,AQxmlAgent agent, Node node)
        throws AQxmlException{
     Node m = null;
     AQxmlDebug.trace(4,"AQxmlGenerator.genAgentXml","entry");
     //agent name
     if (agent.getName() != null) {
         m = xmlDoc.createElement("agent_name");
         node.appendChild(m);
         m.appendChild(xmlDoc.createTextNode(agent.getName()));
     }
     //agent address
     if (agent.getAddress() != null) {
        m = xmlDoc.createElement("address");
        node.appendChild(m);
        m.appendChild(xmlDoc.createTextNode(agent.getAddress()));
     }

     //agent protocol
     if (agent.getProtocol() != 0) {
         m = xmlDoc.createElement("protocol");
         node.appendChild(m);
         m.appendChild(
            xmlDoc.createTextNode(String.valueOf(agent.getProtocol())));
     }
     AQxmlDebug.trace(4,"AQxmlGenerator.genAgentXml","exit");
  }

  /**
   * Generates XML corresponding to a AQxmlStatusResponse
   *
   * @param xmlDoc  document in which to store DOM tree
   * @param status  AQ status response object
   * @param node node under which new XML is to be inserted
   */
  void genStatusResponseXml(Document xmlDoc,AQxmlStatusResponse status, Node node)
       throws AQxmlException{
     Node m = null;
     // append the status response
     AQxmlDebug.trace(5,"AQxmlGenerator.genStatusResponseXml","entry ");
     // Children are added in the order status_code, error_code, error_message.
     Node statusNode = xmlDoc.createElement("status_response");
     node.appendChild(statusNode);
     Node m1 = xmlDoc.createElement("status_code");
     statusNode.appendChild(m1);
     Text m2 = xmlDoc.createTextNode(Integer.toString(status.getStatusCode()));
     m1.appendChild(m2);
     // Status code 0 writes status_code alone. Any other value adds error_code, and error_message
     // when the message is not null.
     if (status.getStatusCode() != 0) {
         m = xmlDoc.createElement("error_code");
         statusNode.appendChild(m);
         m.appendChild(xmlDoc.createTextNode(
             Integer.toString(status.getErrorCode())));
         // add error message if available.
         String error_message = status.getErrorMessage();
         if (error_message != null){
             Node n = xmlDoc.createElement("error_message");
             statusNode.appendChild(n);
             n.appendChild(xmlDoc.createTextNode(error_message));
         }
     }
     AQxmlDebug.trace(5,"AQxmlGenerator.genStatusResponseXml","exit");
  }

  /**
   * Generates Xml corresponding to AQxmlProducerOption object
   *
   * @param xmlDoc document in which to store DOM tree
   * @param prodOption producer option object
   * @param node node under which new XML is to be added
   */
  void genProducerOptionXml(Document xmlDoc,AQxmlProducerOption prodOption,Node node)
  {
      // Child order is destination, optional visibility, optional transformation. Unlike the
      // consumer and register variants, this method declares no AQxmlException.
      Node m = null;
      Node text = null;

      AQxmlDebug.trace(4,"AQxmlGenerator.genProducerOptionXml","entry");
      // add the producer option node to document
      Node prodOptNode = xmlDoc.createElement("producer_options");
      node.appendChild(prodOptNode);

      // set the queue or queue table
      Node mm = xmlDoc.createElement("destination");
      prodOptNode.appendChild(mm);
      String dest = prodOption.getCompleteDestName();
      mm.appendChild(xmlDoc.createTextNode(dest));
      // add visibility if not ON_COMMIT (2)
      int vis = prodOption.getVisibility();
      // Same rule as in genConsumerOptionXml: 2 is left out and 1 is written as IMMEDIATE.
      if (vis != 2) {
          m = xmlDoc.createElement("visibility");
          prodOptNode.appendChild(m);
          if (vis == 1) {
              text = xmlDoc.createTextNode("IMMEDIATE");
          } else if (vis == 2) {
              text = xmlDoc.createTextNode("ON_COMMIT");
          }
         m.appendChild(text);
      }
      // add transformation if available
      String tfn = prodOption.getTransformation();
      if (tfn != null) {
          m = xmlDoc.createElement("transformation");
         prodOptNode.appendChild(m);
         text = xmlDoc.createTextNode(tfn);
         m.appendChild(text);
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.genProducerOptionXml","exit");
  }

  /**
   * Child order is destination, consumer_name, wait_time, selector, batch_size, visibility,
   * dequeue_mode, navigation_mode, transformation. Only destination and batch_size are always
   * present.
   */
  void genConsumerOptionXml(Document xmlDoc,AQxmlConsumerOption consumerOption, Node node)
      throws AQxmlException {
      Node m = null;
      Node text = null;
      Node modeText = null;
      Node navText = null;
      String str = null;

      AQxmlDebug.trace(4,"AQxmlGenerator.genConsumerOptionXml","entry");
      // get the consumer option node
      Node consumerOptionNode = xmlDoc.createElement("consumer_options");
      // node is checked after the element is created but before it is attached, so a failure
      // leaves the tree unchanged.
      if (node == null) {
          AQxmlError.throwAQEx(401, "Idap Body Node cannot be null");
      }
      node.appendChild(consumerOptionNode);
      // create the destination node in dom
      Node dest_node = xmlDoc.createElement("destination");
      consumerOptionNode.appendChild(dest_node);
      // add the destination string
      str = consumerOption.getCompleteName();
      Node text1 = xmlDoc.createTextNode(str);
      dest_node.appendChild(text1);

      //consumer name
      if (consumerOption.getConsumerName() != null) {
          // add the consumer option to document
          Node consumer_node = xmlDoc.createElement("consumer_name");
          consumerOptionNode.appendChild(consumer_node);
          // add the name
          str = consumerOption.getConsumerName();
          text1 = xmlDoc.createTextNode(str);
          consumer_node.appendChild(text1);
      }
      int wt = consumerOption.getWaitTime();
      // A wait time of 0 is left out of the document.
      if (wt != 0) {
          // add the consumer option to document
         Node wait_time_node = xmlDoc.createElement("wait_time");
         consumerOptionNode.appendChild(wait_time_node);
         Node word_text = xmlDoc.createTextNode(String.valueOf(wt));
         wait_time_node.appendChild(word_text);
       }

      // get the selector
      String condition = consumerOption.getCondition();
      String correlation = consumerOption.getCorrelation();
      byte[] msgId = consumerOption.getMessageId();
      // A selector is added when any of the three values is set, but it holds only one child:
      // message_id wins over condition, and condition wins over correlation.
      if (condition != null || msgId != null || correlation != null) {
          Node selector_node = xmlDoc.createElement("selector");
          consumerOptionNode.appendChild(selector_node);
          // add the appropriate value
         if (msgId != null) {
             Node msg_id_node = xmlDoc.createElement("message_id");
             selector_node.appendChild(msg_id_node);
             // The message id bytes are turned into text with the same bArray2String encoding used
             // for raw and bytes payloads.
             str = AQxmlRawMessage.bArray2String(msgId);
             text1 = xmlDoc.createTextNode(str);
             msg_id_node.appendChild(text1);
          } else if (condition != null) {
              Node sql_node = xmlDoc.createElement("condition");
              selector_node.appendChild(sql_node);
              // add the condition to document
              text1 = xmlDoc.createTextNode(condition);
              sql_node.appendChild(text1);
          } else if (correlation != null) {
              Node corr_node = xmlDoc.createElement("correlation");
              selector_node.appendChild(corr_node);
              // add the correlation to document
              text1 = xmlDoc.createTextNode(correlation);
              corr_node.appendChild(text1);
          } else {
              AQxmlError.throwAQEx(401, "Invalid selector condition");
          }
      }
      // add the batch size
      Node batch_size_node = xmlDoc.createElement("batch_size");
      consumerOptionNode.appendChild(batch_size_node);
      text1 = xmlDoc.createTextNode(String.valueOf(consumerOption.getBatchSize()));
      batch_size_node.appendChild(text1);

      // add the visibility unless ON_COMMIT (2)
      int vis = consumerOption.getVisibility();
      // Visibility 2 (ON_COMMIT) is left out, so an absent visibility element stands for it; 1 is
      // written as IMMEDIATE.
      if (vis != 2) {
          // create a new element
          Node visibility_node = xmlDoc.createElement("visibility");
          consumerOptionNode.appendChild(visibility_node);
          if (vis == 1) {
              // create the text node
              text = xmlDoc.createTextNode("IMMEDIATE");
          } else if (vis == 2) {
              // create the text node
              text = xmlDoc.createTextNode("ON_COMMIT");
          }
          visibility_node.appendChild(text);
      }

      // add the dequeue mode unless REMOVE (3)
      int dmode = consumerOption.getDequeueMode();
      // REMOVE (3) is the value that is left out. 1 is written as BROWSE, 2 as LOCKED, 4 as
      // REMOVE_NODATA and 5 as GET_SIGNATURE.
      if (dmode != 3) {
          Node mode_node = xmlDoc.createElement("dequeue_mode");
          consumerOptionNode.appendChild(mode_node);
          // add the mode
          if (dmode == 1) {
              modeText = xmlDoc.createTextNode("BROWSE");
          } else if (dmode == 2) {
              modeText = xmlDoc.createTextNode("LOCKED");
          } else if (dmode == 3) {
              modeText = xmlDoc.createTextNode("REMOVE");
          } else if (dmode == 4) {
              modeText = xmlDoc.createTextNode("REMOVE_NODATA");
          } else if (dmode == 5) {
              modeText = xmlDoc.createTextNode("GET_SIGNATURE");
          }
          mode_node.appendChild(modeText);
      }

      // add the navigation mode unless NEXT_MESSAGE (3)
      int navMode = consumerOption.getNavigationMode();
      // NEXT_MESSAGE (3) is the value that is left out. 1 is written as FIRST_MESSAGE and 2 as
      // NEXT_TRANSACTION.
      if (navMode != 3) {
          Node nav_node = xmlDoc.createElement("navigation_mode");
          consumerOptionNode.appendChild(nav_node);
          // set the nav mode
          if (navMode == 1) {
              navText = xmlDoc.createTextNode("FIRST_MESSAGE");
          } else if (navMode == 3) {
              navText = xmlDoc.createTextNode("NEXT_MESSAGE");
          }
          if (navMode == 2) {
              navText = xmlDoc.createTextNode("NEXT_TRANSACTION");
          }

         nav_node.appendChild(navText);
      }
      // add transformation if available
      String tfn = consumerOption.getTransformation();
      if (tfn != null) {
          m = xmlDoc.createElement("transformation");
          consumerOptionNode.appendChild(m);
          text1 = xmlDoc.createTextNode(tfn);
          m.appendChild(text1);
      }
      AQxmlDebug.trace(4,"AQxmlGenerator.genConsumerOptionXml","exit");
  }

  /**
   * Child order is destination, an optional consumer_name, then notify_url, which is required.
   */
  void genRegisterOptionXml(Document xmlDoc,AQxmlRegisterOption registerOption,Node node)
      throws AQxmlException {
      Node m = null;
      Node text = null;
      AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterOptionXml","entry");
      // create an element in xml doc for the register option
      Node regOptionNode = xmlDoc.createElement("register_options");
      node.appendChild(regOptionNode);
      // add the destination string
      Node m1 = xmlDoc.createElement("destination");
      regOptionNode.appendChild(m1);
      text = xmlDoc.createTextNode(registerOption.getCompleteDestName());
      m1.appendChild(text);

      // add the consumer name if any
      if (registerOption.getConsumerName() != null) {
          m = xmlDoc.createElement("consumer_name");
          regOptionNode.appendChild(m);
          text = xmlDoc.createTextNode(registerOption.getConsumerName());
         m.appendChild(text);
      }
      // add the url to document.
      String url = registerOption.getUrl();
      // A null or empty URL is rejected with 441. The check runs after destination and any
      // consumer_name have been appended, so on failure a partly filled register_options element
      // stays in node.
      if (url == null || url.equals("")) {
          AQxmlError.throwAQEx(441,"url");
      }
      m = xmlDoc.createElement("notify_url");
      regOptionNode.appendChild(m);
      text = xmlDoc.createTextNode(url);
      m.appendChild(text);
      AQxmlDebug.trace(4,"AQxmlGenerator.genRegisterOptionXml","exit");
  }

  // appends an empty commit element to the given node
  void genAutoCommitXml(Document xmlDoc, Node node){
      // Built with plain createElement, so unlike the top-level request element it has no xmlns
      // attribute. It carries no content.
      Node m = xmlDoc.createElement("AQXmlCommit");
      node.appendChild(m);
  }

  /**
   * Converts any subclass of serializable (Object included) into an array of bytes
   */
  static byte[] convertSerializableToByteArray(Serializable obj)  throws AQxmlException {
      ByteArrayOutputStream bout = null;
      ObjectOutputStream oout = null;
      AQxmlDebug.trace(4,"AQxmlGenerator.convertSerializableToByteArray","entry");
      try {
        bout= new ByteArrayOutputStream ();
        oout = new ObjectOutputStream (bout);
        // Uses standard Java serialization. A non-serializable object anywhere in the graph raises
        // NotSerializableException, an IOException, which is reported as 403 with its message
        // only.
        oout.writeObject (obj);
        AQxmlDebug.trace(4,"AQxmlGenerator.convertSerializableToByteArray","exit");
        return (bout.toByteArray());
      }catch (IOException iox){
         AQxmlDebug.traceEx(3,"AQxmlGenerator.convertSerializableToByteArray-ioexp-1",iox);
         AQxmlError.throwAQEx(403,iox.getMessage());
         // Java requires a return on this path, because to the compiler throwAQEx is an ordinary
         // method call.
         return null;
      }
  }

}// AQxmlGenerator
