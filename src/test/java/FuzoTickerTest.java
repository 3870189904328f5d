/*
 * Tests each of the two applet classes by hosting it through one dynamic proxy that serves
 * parameters from a map and records status messages and shown documents in lists. host() builds
 * that proxy, adds the applet to a Frame, sizes it and calls init(). Tests then read private
 * fields by reflection, dispatch mouse events, or start the animation thread and poll its fields
 * until a condition holds. A test must fill params or set codebase before host(), because init()
 * reads them; tearDown stops the applet and disposes the frame.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

// Both applets, hosted as IcedTea-Web hosts them: a stub and a context, a displayable Frame, a size, then init()
@RunWith(Parameterized.class)
public class FuzoTickerTest
{
    @Parameterized.Parameters(name = "{0}")
    public static Object[] classes()
    {
        // Each class gives one run of every test, named after the class.
        return new Object[] { FuzoTicker.class, FuzoTickerAdv.class };
    }

    /**
     * JUnit injects the array element for the current run before each test.
     */
    @Parameterized.Parameter
    public Class<? extends Applet> appletClass;

    /**
     * Read on every getParameter call, so entries put before host() count; a name never put gives
     * null.
     */
    Map<String, String> params = new HashMap<String, String>();
    /**
     * showStatus messages in call order; tests check the last one.
     */
    List<String> status = new ArrayList<String>();
    /**
     * Each showDocument call, recorded as "url target".
     */
    List<String> shown = new ArrayList<String>();
    URL codebase;
    Frame frame = new Frame();
    Applet applet;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    void host(String... nameValues) throws Exception
    {
        // File tests set codebase first to point the applet at a folder, so the default applies
        // only when none was set.
        if(codebase == null)
            codebase = new URL("http://localhost/fuzo/");
        // Arguments alternate name and value, so the count must be even or nameValues[k + 1] is
        // out of bounds.
        for(int k = 0; k < nameValues.length; k += 2)
            params.put(nameValues[k], nameValues[k + 1]);
        // One object implements both interfaces, so getAppletContext can hand back the proxy
        // itself; dispatch is by method name alone.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletStub.class, AppletContext.class },
            (proxy, method, args) -> {
                switch(method.getName())
                {
                case "getParameter": return params.get(args[0]);
                case "getCodeBase": case "getDocumentBase": return codebase;
                case "getAppletContext": return proxy;
                case "isActive": return true;
                case "showStatus": status.add((String)args[0]); return null;
                case "showDocument": shown.add(args[0] + " " + args[1]); return null;
                default: return null;
                }
            });
        // Needs a public no-argument constructor.
        applet = appletClass.newInstance();
        applet.setStub((AppletStub)host);
        frame.add(applet);
        // Makes the frame and the applet inside it displayable without showing them.
        frame.addNotify();
        applet.setSize(300, 40);
        applet.init();
    }

    @After
    public void tearDown()
    {
        // applet stays null if host() was never reached or failed before creating it.
        if(applet != null)
            applet.stop();
        frame.dispose();
    }

    /**
     * Looks only at fields declared by the applet class itself, and opens private ones for reading
     * and writing.
     */
    Field field(String name) throws Exception
    {
        Field f = appletClass.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    Object get(String name) throws Exception
    {
        return field(name).get(applet);
    }

    Object get(String name, int index) throws Exception
    {
        // Reads one element of an array field; int elements come back boxed, so assertEquals with
        // an int literal compares Integers.
        return java.lang.reflect.Array.get(get(name), index);
    }

    void mouse(int id)
    {
        // Event at (10,10) with one click; dispatchEvent runs the listeners on this thread before
        // returning.
        applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, 10, 10, 1, false));
    }

    void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception
    {
        // The condition is checked before the deadline, so one already true returns at once;
        // otherwise it is polled every 5 ms for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while(!condition.call())
        {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    void tickerFromParameters() throws Exception
    {
        // The empty text4 ends reading, so only three texts count and text5 is never read.
        host("text1", "First news", "link1", "news.html",
            "text2", "Second news", "link2", "http://example.org/x", "target_frame2", "_blank",
            "text3", "Third news", "text4", "", "text5", "never read",
            "text_color", "ff0000", "highlight_text_color", "00ff00",
            "border_color", "0000ff", "highlight_border_color", "ffff00");
    }

    @Test
    public void tickerFromParameters_readsTextsLinksAndTargets() throws Exception
    {
        tickerFromParameters();
        assertEquals(3, get("num"));
        assertEquals("First news", get("ntext", 1));
        assertEquals("Third news", get("ntext", 3));
        // A relative link becomes absolute against the codebase, and target_frame defaults to
        // _self; text3 has no link, so its stb is "" and dur is 0.
        assertEquals("http://localhost/fuzo/news.html", get("stb", 1));
        assertEquals("_self", get("target_frame", 1));
        assertEquals("http://example.org/x", get("stb", 2));
        assertEquals("_blank", get("target_frame", 2));
        assertEquals(0, get("dur", 3));
        assertEquals("", get("stb", 3));
    }

    @Test
    public void tickerFromParameters_takesTwelveTexts() throws Exception
    {
        // Put straight into params so that host() only adds link12.
        for(int k = 1; k <= 12; k++)
            params.put("text" + k, "News " + k);
        host("link12", "last.html");
        assertEquals(12, get("num"));
        assertEquals("News 12", get("ntext", 12));
        assertEquals("http://localhost/fuzo/last.html", get("stb", 12));
    }

    @Test
    public void tickerFromFile_readsShippedNewsletter() throws Exception
    {
        // Points the codebase at the folder in the source tree that holds the newsletter.
        codebase = new File("src/main/jnlp/").toURI().toURL();
        host("input_text", "from_file");
        // FuzoTickerAdv puts an extra item first, so items from the file start at index 2.
        int first = appletClass == FuzoTickerAdv.class ? 2 : 1;
        if(first == 2)
        {
            assertEquals("Visit the Author's Homepage...", get("ntext", 1));
            assertEquals("http://ticker-author.example/", get("stb", 1));
        }
        assertEquals(first + 2, get("num"));
        assertEquals("FuzoTicker 1.0 is out", get("ntext", first));
        assertEquals(codebase + "news.html", get("stb", first));
        assertEquals("Read the documentation", get("ntext", first + 1));
        assertEquals("http://ticker-author.example/fuzoticker/", get("stb", first + 1));
        assertEquals("Notes of the week", get("ntext", first + 2));
        assertEquals(codebase + "notes.html", get("stb", first + 2));
        assertEquals("_new", get("target_frame", first + 2));
    }

    @Test
    public void tickerFromFile_takesTwelveItems() throws Exception
    {
        FileWriter writer = new FileWriter(folder.newFile("newsletter.txt"));
        for(int k = 1; k <= 12; k++)
            writer.write("* News " + k + "\n-->   news" + k + ".html\n");
        writer.close();
        codebase = folder.getRoot().toURI().toURL();
        host("input_text", "from_file");
        // Twelve file items, plus the extra first item in FuzoTickerAdv.
        int last = appletClass == FuzoTickerAdv.class ? 13 : 12;
        assertEquals(last, get("num"));
        assertEquals("News 12", get("ntext", last));
        assertEquals(codebase + "news12.html", get("stb", last));
    }

    @Test
    public void tickerFromFile_missingFileGivesNoTextsButTheAuthorsItem() throws Exception
    {
        codebase = folder.getRoot().toURI().toURL();
        host("input_text", "from_file");
        // The temporary folder holds no newsletter.txt.
        assertEquals(appletClass == FuzoTickerAdv.class ? 1 : 0, get("num"));
    }

    @Test
    public void animation_customEffectsBringEachTextInAndOut() throws Exception
    {
        host("text1", "First news", "text2", "Second news", "effects", "custom",
            "custom_in_effects", "3", "custom_out_effects", "2",
            "bgcolor", "0000ff", "text_color", "ff0000", "pause_time", "1000",
            "vscroll_delay", "1", "hscroll_delay", "1");
        applet.start();
        Thread runner = (Thread)get("runner");
        // inout equal to 1 with the runner in a timed wait means the pause after the in effect;
        // pause_time 1000 keeps the frame still while the image is scanned.
        waitFor("the in effect to end", () -> get("inout").equals(1) && runner.getState() == Thread.State.TIMED_WAITING);
        BufferedImage image = (BufferedImage)get("offimg");
        boolean textShown = false;
        for(int x = 0; x < 300; x++)
            for(int y = 0; y < 40; y++)
                textShown |= image.getRGB(x, y) == Color.red.getRGB();
        assertTrue(textShown);
        // The corner pixel should still show the blue background, not the text.
        assertEquals(Color.blue.getRGB(), image.getRGB(0, 0));
        waitFor("the second text", () -> get("curt").equals(2));
        applet.stop();
        // stop() must end the runner thread; the join waits at most 5 seconds.
        runner.join(5000);
        assertFalse(runner.isAlive());
    }

    @Test
    public void animation_effectListsWrapLargeValuesAndReadOthersAsThree() throws Exception
    {
        // The test expects 5, 8, x and 4 to become 2, 1, 3 and 4; the lists are read from index 1.
        host("text1", "First news", "effects", "custom", "custom_in_effects", "5,8,x,4", "custom_out_effects", "7");
        assertEquals(4, get("effnumi"));
        assertArrayEquals(new int[] { 2, 1, 3, 4 }, java.util.Arrays.copyOfRange((int[])get("cusi"), 1, 5));
        assertEquals(4, get("cuso", 1));
    }

    @Test
    public void animation_missingEffectListsMeanEffectThree() throws Exception
    {
        // Effects are custom, but neither effect list is given.
        host("text1", "First news", "text2", "Second news", "effects", "custom", "vscroll_delay", "1");
        applet.start();
        waitFor("the second text", () -> get("curt").equals(2));
        assertEquals(3, get("curreffin"));
        assertEquals(3, get("curreffout"));
    }

    @Test
    public void animation_shorterOutListStartsOverForEachText() throws Exception
    {
        // The in list has three entries and there is no out list; the test passes only if the
        // animation still reaches the third text.
        host("text1", "First news", "text2", "Second news", "text3", "Third news", "effects", "custom",
            "custom_in_effects", "3,3,3", "vscroll_delay", "1");
        applet.start();
        waitFor("the third text", () -> get("curt").equals(3));
    }

    @Test
    public void hover_highlightsLinkedTextOnly() throws Exception
    {
        // Text 1 has a link, so entering shows it in the status bar, sets the hand cursor and
        // switches to the highlight colours.
        tickerFromParameters();
        mouse(MouseEvent.MOUSE_ENTERED);
        assertEquals("http://localhost/fuzo/news.html", status.get(status.size() - 1));
        assertEquals(Cursor.HAND_CURSOR, frame.getCursor().getType());
        assertEquals(Color.green, get("ctext_color"));
        assertEquals(Color.yellow, get("cborder_color"));
        mouse(MouseEvent.MOUSE_EXITED);
        assertEquals("", status.get(status.size() - 1));
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        assertEquals(Color.red, get("ctext_color"));
        assertEquals(Color.blue, get("cborder_color"));
        // Text 3 has no link, so entering again must change no cursor or colour and show no
        // status.
        field("curt").set(applet, 3);
        status.clear();
        mouse(MouseEvent.MOUSE_ENTERED);
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        assertEquals(Color.red, get("ctext_color"));
        assertTrue(status.isEmpty());
    }

    @Test
    public void click_opensLinkInItsTargetFrame() throws Exception
    {
        tickerFromParameters();
        // Only texts 1 and 2 have links, so the third release opens nothing.
        mouse(MouseEvent.MOUSE_RELEASED);
        field("curt").set(applet, 2);
        mouse(MouseEvent.MOUSE_RELEASED);
        field("curt").set(applet, 3);
        mouse(MouseEvent.MOUSE_RELEASED);
        assertEquals(java.util.Arrays.asList("http://localhost/fuzo/news.html _self", "http://example.org/x _blank"), shown);
    }
}
