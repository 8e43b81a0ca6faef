package app.util;

/**
 * A distance price scale "<km>:<price per km>,...": each segment covers the given km at its
 * price; the last one (e.g. 99999 km) covers the rest.
 */
public class TaxoConfig {

  private final double[] lengths;
  private final double[] prices;


  public TaxoConfig(String spec) {
    String[] parts, pair;
    
    // Each segment must be "km:price"; a missing price throws, and so does an empty spec.
    parts=spec.split(",");
    lengths=new double[parts.length];
    prices=new double[parts.length];
    for (int a=0; a<parts.length; a++) {
      pair=parts[a].trim().split(":");
      lengths[a]=Double.parseDouble(pair[0].trim());
      prices[a]=Double.parseDouble(pair[1].trim());
    }
  }


  /** Cost of the distance in whole currency units, e.g. 2.5 km over "1:63,1:11,1:6" is 63+11+3. */
  public double calcCost(double km) {
    double cost, rest, part;
    
    cost=0;
    rest=km;
    // Distance beyond the sum of all segment lengths is not charged.
    for (int a=0; a<lengths.length && rest>0; a++) {
      // Zero or negative km gives a cost of 0.
      part=Math.min(rest, lengths[a]);
      cost+=part*prices[a];
      rest-=part;
    }
    return cost;
  }
}
