package oracle.AQ.xml;

/**
 * The exception of the AQ XML library. It carries the error code that AQxmlError gave it; the
 * message starts with the code and its text.
 */
public class AQxmlException extends Exception
{
  int error_code;

  AQxmlException(int error_code, String msg)
  {
    super(msg);
    this.error_code = error_code;
  }

  public int getErrorCode()
  {
    return error_code;
  }
}
