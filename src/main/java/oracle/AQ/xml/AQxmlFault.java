package oracle.AQ.xml;

/**
 * A fault, written by the converters as Fault with faultcode, faultstring and
 * detail/status_response.
 */
public class AQxmlFault extends AQxmlDocument
{
  int                 fault_code;
  String              fault_string;
  AQxmlStatusResponse status_response;

  public int getFaultCode()
  {
    return fault_code;
  }

  public String getFaultString()
  {
    return fault_string;
  }

  public AQxmlStatusResponse getStatusResponse()
  {
    return status_response;
  }
}
