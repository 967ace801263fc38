package oracle.AQ.xml;

/**
 * The header of a message. The message id, correlation, sender, recipient list and exception
 * queue are written only when set.
 */
public class AQxmlMessageHeader
{
  String       message_id;
  String       correlation_id;
  int          delay;
  int          expiration;
  int          priority;
  int          delivery_count;
  AQxmlAgent   sender_id;
  AQxmlAgent[] recipient_list;
  int          state;
  String       exception_queue;

  public String getMessageID()
  {
    return message_id;
  }

  public String getCorrelationID()
  {
    return correlation_id;
  }

  public int getDelay()
  {
    return delay;
  }

  public int getExpiration()
  {
    return expiration;
  }

  public int getPriority()
  {
    return priority;
  }

  public int getDeliveryCount()
  {
    return delivery_count;
  }

  public AQxmlAgent getSenderId()
  {
    return sender_id;
  }

  public AQxmlAgent[] getRecipientList()
  {
    return recipient_list;
  }

  public int getState()
  {
    return state;
  }

  public String getExceptionQueue()
  {
    return exception_queue;
  }
}
