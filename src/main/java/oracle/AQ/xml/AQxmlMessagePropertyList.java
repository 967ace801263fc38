package oracle.AQ.xml;

import java.util.Date;
import java.util.Hashtable;

/**
 * The JMS properties of a message: the oracle_jms_properties and the user properties by name,
 * each a String, Integer, Long, Double, Boolean, Float or Short.
 */
public class AQxmlMessagePropertyList
{
  String     message_type;
  AQxmlAgent reply_to;
  String     user_id;
  String     app_id;
  String     group_id;
  int        group_seq;
  Date       recv_time;
  Hashtable  user_properties = new Hashtable();

  public String getMessageType()
  {
    return message_type;
  }

  public AQxmlAgent getReplyTo()
  {
    return reply_to;
  }

  public String getUserId()
  {
    return user_id;
  }

  public String getAppId()
  {
    return app_id;
  }

  public String getGroupId()
  {
    return group_id;
  }

  public int getGroupSeq()
  {
    return group_seq;
  }
}
