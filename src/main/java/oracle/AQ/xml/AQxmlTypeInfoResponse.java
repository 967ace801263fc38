package oracle.AQ.xml;

/**
 * The AQXmlQueueTypeResponse: the destination and its type: return code, version, type
 * descriptor and type id.
 */
public class AQxmlTypeInfoResponse extends AQxmlServerResponse
{
  String destination;
  String return_code;
  String version;
  String type_descriptor;
  String type_id;

  public String getDestination()
  {
    return destination;
  }

  public String getReturnCode()
  {
    return return_code;
  }

  public String getVersion()
  {
    return version;
  }

  public String getTypeDescriptor()
  {
    return type_descriptor;
  }

  public String getTypeId()
  {
    return type_id;
  }
}
