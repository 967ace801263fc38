package oracle.AQ.xml;

import java.util.Vector;

/**
 * A request that enqueues messages: the producer options and the message set, a Vector of
 * AQxmlMessage.
 */
public abstract class AQxmlEnqueueRequest extends AQxmlClientRequest
{
  AQxmlProducerOption prod_opt;
  Vector              xml_msg_set = new Vector();
}
