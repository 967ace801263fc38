package oracle.AQ.xml;

/**
 * The status of a response or a fault: status code 0 is success; any other carries an error code
 * and, if any, an error message.
 */
public class AQxmlStatusResponse
{
  int    status_code;
  int    error_code;
  String error_message;

  public int getStatusCode()
  {
    return status_code;
  }

  public int getErrorCode()
  {
    return error_code;
  }

  public String getErrorMessage()
  {
    return error_message;
  }
}
