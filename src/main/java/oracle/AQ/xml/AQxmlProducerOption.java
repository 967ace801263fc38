package oracle.AQ.xml;

/**
 * The producer options of an enqueue request. visibility is 1 (IMMEDIATE) or 2 (ON_COMMIT, the
 * default, which is not written).
 */
public class AQxmlProducerOption
{
  String destination;
  int    visibility = 2;
  String transformation;

  public String getCompleteDestName()
  {
    return destination;
  }

  public int getVisibility()
  {
    return visibility;
  }

  public String getTransformation()
  {
    return transformation;
  }
}
