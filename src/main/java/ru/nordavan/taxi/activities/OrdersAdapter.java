/*
 * Renders each order of an OrderPos array as one HTML-formatted list row: city, an optional
 * comment, a contract mark, the building, intermediate route points and the fare, each colored
 * from a theme attribute. The row background is chosen from a code in the order's entrance field.
 * The note field is parsed as JSON for the route, the amount and a "v" display mode that can hide
 * both. A click on the row text goes through an ItemClickListener back to the listener passed to
 * the constructor, together with the row position.
 */
package ru.nordavan.taxi.activities;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.json.JsonReader;
import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;
import ru.nordavan.taxi.data.Order;
import ru.nordavan.taxi.data.OrderPos;
import ru.nordavan.taxi.support.TaxiUtils;

public final class OrdersAdapter extends ArrayAdapter {
    final OrdersWin window;
    /**
     * Package-visible so each ItemClickListener can reach it through the adapter.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    private OrderPos[] orders;

    public OrdersAdapter(OrdersWin window, Context context, OrderPos[] orders, AdapterView.OnItemClickListener itemClickListener) {
        super(context, android.R.layout.simple_list_item_1, orders);
        this.window = window;
        this.orders = orders;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        // Генерация отображения строки для каждого заказа
        // view: Переиспользуемый экземпляр layout
        // !!! Important: Переиспользуются адаптером для всех заказов при скроллировании
        if (view == null) {
            // A row is inflated only when the list has no recycled view to hand in, so every row
            // reuses the same layout.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem, null);
        }

        Order order = null;
        // A position past the array end throws ArrayIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException, so order stays null and the view is returned without new
        // text, background or click listener.
        try {
            order = this.orders[position].order;	// Заказ с позицией position
        } catch (IndexOutOfBoundsException e) {}	// Если отображаются заказы после исчезновения
        // Присвоение данных в поля layout для заказа order
        if (order != null) {
            TextView btn = (TextView) view.findViewById(R.id.itemText);
            if (btn != null) {
                String addr_attr = OrdersWin.themeColorHex(context, R.attr.taxiOrderColorAddress);
                StringBuilder builder = new StringBuilder();
                // The city always comes first, in the address color, before any optional part.
                builder.append(String.format("<font color=\"%s\">%s</font>", addr_attr, order.city));
                // Отображение комментария водителю
                if (AppConfig.ordListShowComment && order.house != null && !order.house.trim().isEmpty()) {
                    String comment = order.house;
                    if (comment != null && !comment.trim().isEmpty()) {
                        comment = TaxiUtils.stripCodes(comment);
                        // A trailing dd.dd.dd group of digits is dropped, so text ending in "x
                        // 12.34.56" becomes "x ".
                        comment = comment.replaceAll("[0-9]{2}\\.[0-9]{2}\\.[0-9]{2}$", ""); // Убрать дату в конце, если есть

                        // Pipes get spaces around them, e.g. "a|b" becomes "a | b", matching the "
                        // | " separator used between row parts.
                        comment = comment.replaceAll("\\|", " | ");

                        OrdersWin.themeColorHex(context, R.attr.taxiOrderColorAddress);
                        String comment_elite_hex = OrdersWin.themeColorHex(context, R.attr.taxiOrderColorCommentElite);
                        builder.append(String.format("<font color=\"%s\"> | %s</font>", comment_elite_hex, comment));
                    }
                }
                // Отметка "по договору"
                if (order.prepaid) {
                    builder.append("<br/>(\u043f\u043e \u0434\u043e\u0433\u043e\u0432\u043e\u0440\u0443)");	// <br/>(по договору)
                }

                // A null entrance is treated as empty so the equals checks below cannot throw.
                String entrance = order.entrance != null ? order.entrance : "";
                // Background by entrance code: "@1" and empty use the theme's default button
                // background, "@2" the registered drawable, "пр" the pre-order drawable plus a
                // building line, "дг" the contract drawable, and any other non-empty code the
                // theme's group button attribute.
                if (entrance.equals("@1")) {
                    view.setBackgroundResource(AppConfig.getTheme().buttonBackground);
                } else if (entrance.equals("@2")) {
                    view.setBackgroundResource(R.drawable.registred_btn);
                } else if (entrance.equals("пр")) { // [пр] Предзаказ
                    view.setBackgroundResource(R.drawable.button_light_pred);
                    builder.append("<br/>").append(order.building);
                } else if (entrance.equals("дг")) { // [дг] По договору
                    view.setBackgroundResource(R.drawable.button_light_contract);
                } else if(entrance.length() > 0) {
                    view.setBackgroundResource(OrdersWin.resolveThemeAttr(context, R.attr.taxiButtonGroup));
                } else {
                    view.setBackgroundResource(AppConfig.getTheme().buttonBackground);
                }

                // On a pre-order window the building is added here unless the "пр" branch above
                // already appended it, so it is never shown twice.
                if (order.building != null && this.window.orderType == OrderType.preOrder && !entrance.equals("пр")) {
                    builder.append("<br/>").append(order.building);
                }

                // Отображение промежуточных адресов, если не скрыты
                String show_mode = JsonReader.getString(JsonReader.parseObject(order.note), "v");
                if (order.note != null) {
                    JsonReader reader = new JsonReader(order.note);
                    // Each route entry is cast to String and appended after " ==> " in the
                    // destination color, in list order.
                    List route = OrderWin.buildRouteList(reader);
                    if (!route.isEmpty()) {
                        if (show_mode == null || !show_mode.equals("hide")) {
                            String clr = OrdersWin.themeColorHex(context, R.attr.taxiOrderColorDestination);
                            for (Object aRoute1 : route) {
                                String adr = (String) aRoute1;
                                builder.append(" ==> ");
                                builder.append("<font color=\"" + clr + "\">" + adr + "</font>");
                            }
                        }
                    }
                }

                Float amount = JsonReader.getFloat(JsonReader.parseObject(order.note), "amount");
                // Shown only when positive and not hidden; %1.0f rounds to a whole number, e.g.
                // 249.6 is shown as "250 р.".
                if (amount != null && amount > 0f && (show_mode == null || !show_mode.equals("hide"))) {
                    builder.append(String.format(" | <font color=\"%s\">%1.0f р.</font>",
                            OrdersWin.themeColorHex(context, R.attr.taxiTaxometerColor2), amount));
                }
                // fromHtml turns the font and br tags built above into styled text.
                final CharSequence hcs = Html.fromHtml(builder.toString());

                btn.setText(hcs);
                // A new listener is set on every bind because a recycled row may now show a
                // different position.
                btn.setOnClickListener(new ItemClickListener(this, position));
            }
        }
        return view;
    }

}
