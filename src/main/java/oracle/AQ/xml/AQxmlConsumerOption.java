package oracle.AQ.xml;

/**
 * The consumer options of a receive request. The defaults are the values that are not written:
 * visibility 2 (ON_COMMIT), dequeue mode 3 (REMOVE), navigation mode 3 (NEXT_MESSAGE). Of
 * message_id, condition and correlation only the first that is set selects the message.
 */
public class AQxmlConsumerOption
{
  String destination;
  String consumer_name;
  int    wait_time;
  String condition;
  String correlation;
  byte[] message_id;
  int    batch_size;
  int    visibility = 2;
  int    dequeue_mode = 3;
  int    navigation_mode = 3;
  String transformation;

  public String getCompleteName()
  {
    return destination;
  }

  public String getConsumerName()
  {
    return consumer_name;
  }

  public int getWaitTime()
  {
    return wait_time;
  }

  public String getCondition()
  {
    return condition;
  }

  public String getCorrelation()
  {
    return correlation;
  }

  public byte[] getMessageId()
  {
    return message_id;
  }

  public int getBatchSize()
  {
    return batch_size;
  }

  public int getVisibility()
  {
    return visibility;
  }

  public int getDequeueMode()
  {
    return dequeue_mode;
  }

  public int getNavigationMode()
  {
    return navigation_mode;
  }

  public String getTransformation()
  {
    return transformation;
  }
}
