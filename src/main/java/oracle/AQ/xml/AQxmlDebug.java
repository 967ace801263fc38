package oracle.AQ.xml;

/**
 * Trace facility of the AQ XML library. A line is printed to System.err only when its level is at
 * or under the trace level, which is read once from the system property aqxml.trace (default 0:
 * off). The library traces errors at 3, entry and exit at 4 and details at 5.
 */
class AQxmlDebug
{
  static final int trace_level = Integer.getInteger("aqxml.trace", 0).intValue();

  static void trace(int level, String methodName, String msg)
  {
    if(level <= trace_level)
    System.err.println(methodName + ": " + msg);
  }

  static void traceEx(int level, String methodName, Exception ex)
  {
    if(level <= trace_level)
    {
     System.err.println(methodName + ": " + ex);
     ex.printStackTrace();
    }
  }

  // prints the line whenever tracing is on
  static void println(String msg)
  {
    if(trace_level > 0)
    System.err.println(msg);
  }
}
