/*
 * Hand-run driver that exercises the local-server client, the remote authentication and sync
 * client and the JSON builder, printing each result to standard output. main first points
 * UrlRequestBuilder at a local IP taken from a system property. It then fetches ordered meals for
 * one code from a LocalServer and prints sample prices through a DecimalFormat before exiting.
 * Each static helper builds the domain objects one call needs (Tab, Orders, Waiters), makes a
 * single LocalServer, ServerAuth or SyncServer call and prints or returns what comes back. The
 * helpers share no state apart from UrlRequestBuilder.localIp.
 */
package br.com.pelvifen;

import br.com.pelvifen.web.api.LocalServer;
import br.com.pelvifen.web.api.ServerAuth;
import br.com.pelvifen.web.api.builders.JsonBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder.ChooseServer;
import br.com.pelvifen.web.api.sync.SyncLastUpdate;
import br.com.pelvifen.web.api.sync.SyncServer;

import com.pelvifen.lanlelor.domain.DeviceLogs;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.Orders;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.TabletsOrders;
import com.pelvifen.lanlelor.domain.Waiters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class App {

    public static void main(String[] args) {
        Boolean isPrimerUpload = true;

        ChooseServer server = ChooseServer.INTRANET;

        // echo default ip
        UrlRequestBuilder.localIp = System.getProperty("pelvifen.localIp", "192.168.3.12");

        LocalServer localServer = new LocalServer("xx", "ee", "eee");
        Integer code = 10;
        // Returns a raw List, so each element has to be cast back to OrderedMeals before use.
        List orderedMeals = localServer.getOrderedMeals(code);
        System.out.println("MEAL");
        // Reads only the first element; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        System.out.println("meal " + ((OrderedMeals) orderedMeals.get(0)).getCreatedAt());

        // price formatting check
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setCurrencySymbol("R$ ");
        symbols.setGroupingSeparator(',');
        // The pattern groups by thousands and keeps at most two fraction digits, dropping trailing
        // zeros; the currency symbol set above never appears because the pattern has no currency
        // sign. For example 7.0 prints 7, 127.8 prints 127.8 and 1340.0 prints 1,340.
        DecimalFormat format = new DecimalFormat("#,##0.##", symbols);
        System.out.println(format.format(7.0));
        // The single forced integer digit in the pattern makes 0.1 print as 0.1 rather than .1.
        System.out.println(format.format(0.1));
        System.out.println(format.format(7.8));
        System.out.println(format.format(7.85));
        System.out.println(format.format(127.8));
        System.out.println(format.format(1340.0));
        // Both decimals survive here, so 1340.01 prints 1,340.01.
        System.out.println(format.format(1340.01));
        // A long goes through the same pattern, so 120L prints 120 with no decimal part.
        System.out.println(format.format(120L));
        // System.exit ends the JVM with status 0 here, so the calls after it in main do not run.
        System.exit(0);

        ServerAuth serverAuth = login(server);

        new DeviceLogs().setAppVersion("2.3.11");
        new Establishments().setId(code);

        List<Waiters> waiters = loadWaiters();

        Establishments establishments = new Establishments();
        // The establishment id comes from the ServerAuth returned by login, not from a constant.
        establishments.setId(serverAuth.getIdEstablishments());
        Tab tab = new Tab();
        // Takes the first waiter from the local server; an empty waiter list makes get(0) throw.
        tab.setWaiter(waiters.get(0));
        tab.setCode(code);
        // The same code value serves as both the tab code and the table number.
        tab.setTable(code);
        tab.setEstablishment(establishments);
        order(tab);
    }

    public static void getMostOrdered(ServerAuth serverAuth, ChooseServer server) {
    }

    /**
     * Reports the given local IP to the remote server through a SyncServer bound to this
     * ServerAuth.
     */
    private static void sendLocalIp2Pelvifen(ServerAuth serverAuth, ChooseServer chooseServer, String localIp) {
        new SyncServer(serverAuth).setLocalIp(localIp, chooseServer);
    }

    /**
     * Same flow as login, but uses the six-argument ServerAuth constructor and reads its details
     * from getLoginCapsule instead of getCapsule, down to the establishment's end-time setting
     * value.
     */
    private static ServerAuth loginIntegrador(ChooseServer server) {
        Integer idTablets = -1;
        ServerAuth serverAuth = new ServerAuth("demo-integrator", "<PASSWORD>", "in:te:gr:ad:or:es", "testeapp", server, true);
        System.out.println("IsAuth: " + serverAuth.isAuth());
        System.out.println("Logout:" + serverAuth.getResponseStatus());

        Integer idEstablishments = serverAuth.getIdEstablishments();
        System.out.println("IdEstablishments: " + idEstablishments);

        System.out.println("IdTablets: " + serverAuth.getLoginCapsule().getMessage());
        System.out.println("IdTablets: " + serverAuth.getLoginCapsule().getCode());
        System.out.println("IdTablets: " + serverAuth.getLoginCapsule().getEstablishment().getEndTimeSettings().getValue());
        return serverAuth;
    }

    private static void getSyncLastUpdate(ServerAuth serverAuth, ChooseServer server) {
        // Asks the remote server for its last-update markers and prints the genre, group and meal
        // entries.
        SyncLastUpdate syncLastUpdate = new SyncServer(serverAuth).getLastUpdates(server);
        System.out.println(syncLastUpdate.getGenre());
        System.out.println(syncLastUpdate.getGroup());
        System.out.println(syncLastUpdate.getMeal());
    }

    /**
     * Builds a tab for table 15 in establishment 1 with the given waiter and returns whatever
     * LocalServer.tab gives back, not the local object t.
     */
    private static Tab openTab(Waiters waiter) {
        Tab t = new Tab();
        Integer qtdPeople = 3;
        Integer table = 15;
        Establishments establishments = new Establishments();
        establishments.setId(1);
        t.setWaiter(waiter);
        t.setTable(table);
        t.setEstablishment(establishments);
        return new LocalServer("xx", "ee", "eee").tab(t);
    }

    private static List<Waiters> loadWaiters() {
        return new LocalServer("xx", "ee", "eee").getWaiters();
    }

    private static void pingLocal() {
        Boolean ping = new LocalServer("xx", "ee", "eee").ping();
        System.out.println(ping);
    }

    private static void importErp(Integer idTablets) {
        Boolean importError = new LocalServer("xx", "ee", "eee").importErp(idTablets);
        System.out.println(importError);
    }

    /**
     * Authenticates against the chosen server with fixed credentials and device identifiers. It
     * prints the auth flag, response status, establishment id and the capsule's message, code and
     * tablet id, then returns the ServerAuth for later calls.
     */
    public static ServerAuth login(ChooseServer server) {
        Integer idTablets = -1;
        ServerAuth serverAuth = new ServerAuth("a", "<PASSWORD>", "02:00:00:00:00:01", "serial", server);
        System.out.println("IsAuth: " + serverAuth.isAuth());
        System.out.println("Logout:" + serverAuth.getResponseStatus());

        Integer idEstablishments = serverAuth.getIdEstablishments();
        System.out.println("IdEstablishments: " + idEstablishments);

        System.out.println("IdTablets: " + serverAuth.getCapsule().getMessage());
        System.out.println("IdTablets: " + serverAuth.getCapsule().getCode());
        System.out.println("IdTablets: " + serverAuth.getCapsule().getTablet().getId());
        return serverAuth;
    }

    public static void requisition(ServerAuth serverAuth, ChooseServer server) {
        Calendar.getInstance();
    }

    /**
     * Builds an order holding one meal, a MenuMealPrices with barcode 122 and the float pair 1 and
     * 2.3. It prints the order's JSON rather than sending it anywhere.
     */
    public static void order(Tab tab) {
        MenuMealPrices menu = new MenuMealPrices();
        menu.setBarcode("122");

        Orders o = new Orders(tab,
                "OK",
                null, null, null,
                null, new Date(),
                    Arrays.asList(new OrderedMeals(new Meals(),
                            menu,
                            1f,
                            2.3f)));

        System.out.println( new JsonBuilder(false).obj(o) );
    }

    /**
     * Unlike order, this sends the order through LocalServer.callWaiter. The order carries one
     * meal with an empty MenuMealPrices and 1 and 0 as its float pair, plus a TabletsOrders with
     * code 1.
     */
    public static void callWaiter(Tab tab) {
        MenuMealPrices menu = new MenuMealPrices();

        Orders o = new Orders(tab,
                "OK",
                null, null, null,
                null, new Date(),
                Arrays.asList(new OrderedMeals(new Meals(),
                        menu,
                        1f,
                        0f)));

        TabletsOrders tablet = new TabletsOrders();
        tablet.setCode(1);
        o.setTablets(tablet);

        new LocalServer("xx", "ee", "eee").callWaiter(o);
    }

    /**
     * Overwrites the password on the passed waiter before the check, so the caller's object is
     * changed, then prints the integer the local server returns.
     */
    private static void checkPassword(Waiters waiter) {
        waiter.setPassword("1");
        Integer response = new LocalServer("xx", "ee", "eee").checkPassword(waiter);

        System.out.println("CHECK WAITER RESPONSE: "+ response);
    }

}
