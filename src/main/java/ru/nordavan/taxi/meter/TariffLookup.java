/*
 * Resolves which tariff records are offered from the static tariffList. With an active order, the
 * order note is read as a comma-separated list of tariff ids. Without an order, every record with
 * visible equal to 1 is offered. An id missing from the list sends a query packet to the server
 * and adds nothing to the result.
 */
package ru.nordavan.taxi.meter;

import java.util.ArrayList;

import ru.nordavan.taxi.OrderController;
import ru.nordavan.taxi.data.TariffRecord;
import ru.nordavan.taxi.net.ServerConnection;
import ru.nordavan.taxi.confirm.packet.PlaceQueryPacket;

public final class TariffLookup {
  public static ArrayList tariffList = new ArrayList();

  public static ArrayList getSelectedTariffs() {
    ArrayList selectedTariffs = new ArrayList();
    if (OrderController.hasOrder()) {
      // Each piece is parsed as it stands. A note of "3, 7" yields " 7", which fails parseInt and
      // is only reported to the server log. An empty note gives one empty piece and is reported
      // the same way.
      String[] tariffIds = OrderController.getOrderNote().split(",");
      for (int i = 0; i < tariffIds.length; i++)
        try {
          int tariffId = Integer.parseInt(tariffIds[i]);
          TariffRecord tariff = null;
          for (int j = 0; j < tariffList.size(); j++) {
            if (((TariffRecord) tariffList.get(j)).recordId == tariffId) {
              tariff = (TariffRecord) tariffList.get(j);
              break;
            }
          }
          if (tariff == null) {
            ServerConnection.getInstance()
                            .send(new PlaceQueryPacket((byte) 18));
          } else {
            selectedTariffs.add(tariff);
          }
        } catch (NumberFormatException nfe) {
          ServerConnection.sendLog("Идентификатор тарифа не число! =" + tariffIds[i]);
        }
    } else {
      for (int i = 0; i < tariffList.size(); i++) {
        if (((TariffRecord) tariffList.get(i)).visible == 1)
          selectedTariffs.add(tariffList.get(i));
      }
    }
    return selectedTariffs;
  }

  /**
   * Linear search by recordId. On a miss it sends a query packet and returns null.
   */
  public static TariffRecord findTariff(int tariffId) {
    TariffRecord tariff = null;
    for (int j = 0; j < tariffList.size(); j++) {
      if (((TariffRecord) tariffList.get(j)).recordId == tariffId) {
        tariff = (TariffRecord) tariffList.get(j);
        break;
      }
    }
    if (tariff == null)
      ServerConnection.getInstance().send(new PlaceQueryPacket((byte) 15));
    return tariff;
  }

}
