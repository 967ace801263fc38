package oracle.AQ.xml;

/**
 * The AQXmlSequenceNumber request: destination, database link and source queue id.
 */
public class AQxmlSequenceNumRequest extends AQxmlClientRequest
{
  String destination;
  String database_link;
  int    qid;

  public String getDestination()
  {
    return destination;
  }

  public String getDatabaseLink()
  {
    return database_link;
  }

  public int getQid()
  {
    return qid;
  }
}
