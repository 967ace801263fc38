package oracle.AQ.xml;

/**
 * The AQXmlSequenceNumberResponse: source queue id, database link and sequence number.
 */
public class AQxmlSequenceNumResponse extends AQxmlServerResponse
{
  String source_qid;
  String database_link;
  String sequence_number;

  public String getSourceQid()
  {
    return source_qid;
  }

  public String getDatabaseLink()
  {
    return database_link;
  }

  public String getSequenceNumber()
  {
    return sequence_number;
  }
}
