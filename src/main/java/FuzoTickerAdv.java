/*
 * Runs a one-line news ticker applet that shows a list of text items one at a time, each entering
 * and leaving with one of four animations. Items, colours, font, delays and effect choices come
 * from applet parameters or from a text file under the code base. init builds per-item arrays
 * indexed from 1 and two off-screen images. The run thread then draws each frame into the second
 * image, copies it into the first and repaints, where paint shows the first image. Mouse handlers
 * share the current item index and colour fields with the thread to highlight, show the status
 * text and open the item's link.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

public class FuzoTickerAdv extends Applet
    implements Runnable
{

    /**
     * Animation thread; start creates it once and stop clears it, so a later start begins run
     * again from the first item.
     */
    Thread runner;
    int w;
    int h;
    int bgcolorin;
    int bordercolorin;
    int hbordercolorin;
    int textcolorin;
    int htextcolorin;
    int border_thickness;
    int pause_time;
    int xoffset;
    int yoffset;
    /**
     * Shared loop counter; init also uses it to carry the item count out of the counting loops.
     */
    int i;
    /**
     * Index of the last item; items live at indexes 1..num, and index 0 is unused.
     */
    int num;
    int txth;
    /**
     * Top of the text block when centred vertically.
     */
    int th;
    /**
     * Text baseline at rest: the centred top plus the font ascent plus yoffset.
     */
    int yp;
    Color bgcolor;
    Color border_color;
    Color hborder_color;
    /**
     * Border colour currently in use, switched between the normal and highlight colours on hover.
     */
    Color cborder_color;
    Color text_color;
    /**
     * Text colour currently in use, switched like the border colour.
     */
    Color ctext_color;
    Color htext_color;
    Color fadecolor;
    Font nf;
    FontMetrics fmetrics;
    String nbs;
    String ft;
    String bs;
    int fstyle;
    int fsize;
    int effnumi;
    int effnumo;
    int curreffin;
    int curreffout;
    /**
     * Phase of the current item: 0 while it enters, 1 while it leaves.
     */
    int inout;
    /**
     * Item texts, indexed from 1; in file mode entry 1 is a fixed item.
     */
    String ntext[];
    String links[];
    /**
     * Target frame passed to showDocument for each item; blank or missing targets become "_self".
     */
    String target_frame[];
    String stb[];
    /**
     * In-effect numbers from custom_in_effects, stored from index 1.
     */
    int cusi[];
    /**
     * Out-effect numbers from custom_out_effects, stored from index 1.
     */
    int cuso[];
    /**
     * 1 when the item has a non-blank link, else 0; hover and clicks do nothing for 0.
     */
    int dur[];
    /**
     * Pixel width of each item's text in the chosen font.
     */
    int metrik[];
    /**
     * Resting x of each item: centred, or xoffset for any other alignment.
     */
    int xpos[];
    /**
     * offg2 draws each frame into offimg2, and offg copies the finished frame into offimg, which
     * paint shows, so a half-drawn frame is never displayed.
     */
    Graphics offg;
    Graphics offg2;
    Image offimg;
    Image offimg2;
    int hscroll_delay;
    int vscroll_delay;
    int typewriter_delay;
    int fade_delay;
    /**
     * Sleep in milliseconds after the current frame; mouse handlers compare it with pause_time to
     * tell whether the text is at rest.
     */
    int sdly;
    /**
     * Moving x and y of the text during scroll effects.
     */
    int X;
    int Y;
    /**
     * Index of the item on screen.
     */
    int curt;
    /**
     * Characters shown so far by the typewriter effect.
     */
    int chr;
    int j;
    int linew;
    /**
     * When true, the next loop pass sets up a new phase instead of drawing an animation step.
     */
    boolean degis;
    boolean bfile;
    /**
     * True while the mouse is over the applet; run then updates the cursor and status whenever the
     * item changes.
     */
    boolean icdis;
    /**
     * Set only at the end of init; paint, update and the mouse handlers do nothing until then.
     */
    boolean whb;
    /**
     * Characters of each item text, used by the typewriter effect to draw a prefix.
     */
    char harfler[][];
    /**
     * Background colour components, the start of a fade in and the end of a fade out.
     */
    int rb;
    int gb;
    int bb;
    /**
     * Colour components a fade moves toward or away from: the normal text colour, or the highlight
     * colour while hovered.
     */
    int rt;
    int gt;
    int bt;
    /**
     * Highlight text colour components, copied into rt/gt/bt on mouse enter.
     */
    int rh;
    int gh;
    int bh;
    /**
     * Colour components of the current fade step.
     */
    int rc;
    int gc;
    int bc;
    /**
     * Fade step from 0 to 10.
     */
    int colc;
    /**
     * Normal text colour components, restored into rt/gt/bt on mouse exit.
     */
    int re;
    int ge;
    int be;
    /**
     * Text last drawn, whose width bord uses for the underline.
     */
    String und;
    String input_text;
    String text_file;
    String st1tok;
    /**
     * Position of the text last drawn, where the underline is placed.
     */
    int xund;
    int yund;
    String underline;
    String text_align;
    String custom_effects;
    String effects;
    /**
     * Position in the custom in-effect list, cycling from 1 to effnumi.
     */
    int effsay;
    int appwidth;
    int appheight;
    URL u;
    Vector vect;
    Frame frm;
    Container container;

    public FuzoTickerAdv()
    {
        // This starting count sizes the first arrays in init; parameter mode resizes them and file
        // mode grows them as needed.
        num = 11;
        nbs = "";
        ft = "";
        bs = "";
        degis = false;
        bfile = false;
        icdis = false;
        whb = false;
        und = "";
        input_text = "";
        text_file = "";
        st1tok = "";
        underline = "";
        text_align = "";
        custom_effects = "";
        effects = "";
    }

    public void init()
    {
        ntext = new String[num + 3];
        links = new String[num + 3];
        target_frame = new String[num + 1];
        icdis = false;
        inout = 0;
        curt = 1;
        colc = 0;
        vect = new Vector();
        whb = false;
        // Colours are read as hexadecimal RGB; a missing or malformed value falls back to the
        // default shown.
        bgcolorin = parseIntVal("bgcolor", 16, 0xffffff);
        bordercolorin = parseIntVal("border_color", 16, 0xbbbbbb);
        hbordercolorin = parseIntVal("highlight_border_color", 16, 0);
        textcolorin = parseIntVal("text_color", 16, 0);
        htextcolorin = parseIntVal("highlight_text_color", 16, 0);
        bgcolor = new Color(bgcolorin);
        border_color = new Color(bordercolorin);
        hborder_color = new Color(hbordercolorin);
        text_color = new Color(textcolorin);
        htext_color = new Color(htextcolorin);
        ctext_color = text_color;
        cborder_color = border_color;
        ft = getParameter("font_type");
        if(ft == null)
            ft = "Arial";
        // Style and size are decimal, passed straight to Font, so the style follows Font's PLAIN,
        // BOLD and ITALIC values.
        fstyle = parseIntVal("font_style", 10, 0);
        fsize = parseIntVal("font_size", 10, 12);
        nf = new Font(ft, fstyle, fsize);
        fmetrics = getFontMetrics(nf);
        underline = parseStringVal("underline", "no");
        border_thickness = parseIntVal("border_thickness", 10, 0);
        pause_time = parseIntVal("pause_time", 10, 0);
        text_align = parseStringVal("text_align", "center");
        xoffset = parseIntVal("xoffset", 10, 0);
        yoffset = parseIntVal("yoffset", 10, 0);
        input_text = parseStringVal("input_text", "from_parameters");
        text_file = parseStringVal("text_file", "newsletter.txt");
        if(input_text.equals("from_file"))
            bfile = true;
        else
            bfile = false;
        if(!bfile)
        {
            // Count the consecutive non-empty text1, text2, ... parameters
            i = 1;
            // Ends with i equal to the number of leading non-blank texts: with text1 and text2
            // set, i goes 1, 2, 3, and the missing text3 brings it back to 2.
            do
            {
                bs = getParameter("text" + i);
                if(bs == null)
                {
                    i--;
                    if(i < 0)
                        i = 0;
                    break;
                }
                if(!bs.trim().equals(""))
                {
                    i++;
                } else
                {
                    i--;
                    if(i < 0)
                        i = 0;
                    break;
                }
            } while(true);
            num = i;
            ntext = new String[num + 3];
            links = new String[num + 3];
            target_frame = new String[num + 1];
        } else
        {
            try
            {
                URL url = new URL(getCodeBase(), text_file);
                URLConnection urlconnection = url.openConnection();
                urlconnection.setDoInput(true);
                urlconnection.setUseCaches(false);
                DataInputStream datainputstream = new DataInputStream(urlconnection.getInputStream());
                // Reading starts at index 2 because entry 1 is filled with the fixed item.
                i = 2;
                ntext[1] = "Visit the Author's Homepage...";
                links[1] = "http://ticker-author.example/";
                target_frame[1] = "_new";
                // Lines starting with "*" hold a text, lines starting with "-->" its link
                do
                {
                    // Grows the arrays before each line so index i always fits; ntext and links
                    // keep two spare slots beyond target_frame.
                    if(i >= target_frame.length)
                    {
                        ntext = Arrays.copyOf(ntext, i + 3);
                        links = Arrays.copyOf(links, i + 3);
                        target_frame = Arrays.copyOf(target_frame, i + 1);
                    }
                    // Items are read as text lines, one per call.
                    bs = datainputstream.readLine();
                    if(bs == null)
                    {
                        // i points one past the last complete item, so stepping back gives the
                        // count: a fixed item plus two file items ends with i at 4 and num at 3.
                        i--;
                        if(i < 0)
                            i = 0;
                        break;
                    }
                    if(bs.trim().startsWith("*"))
                        ntext[i] = bs.substring(2, bs.length());
                    if(bs.trim().startsWith("-->"))
                    {
                        // Drops the first six characters of the untrimmed line; only a link line
                        // advances to the next item, so a text line without a following link is
                        // overwritten.
                        links[i] = bs.substring(6, bs.length());
                        target_frame[i] = "_new";
                        i++;
                    }
                } while(true);
                num = i;
            }
            catch(Exception exception)
            {
                // The file can't be read: only the author's item
                num = 1;
            }
        }
        // Per-item arrays use num + 1 slots so indexes 1..num fit.
        stb = new String[num + 1];
        dur = new int[num + 1];
        metrik = new int[num + 1];
        xpos = new int[num + 1];
        harfler = new char[num + 1][500];
        j = 2;
        // Sets the fixed item again; in parameter mode the loop below then overwrites entry 1 with
        // text1.
        ntext[1] = "Visit the Author's Homepage...";
        links[1] = "http://ticker-author.example/";
        target_frame[1] = "_new";
        for(i = 1; i <= num; i++)
        {
            if(!bfile)
            {
                ntext[i] = getParameter("text" + i);
                links[i] = getParameter("link" + i);
                target_frame[i] = getParameter("target_frame" + i);
            }
            // A missing or blank link marks the item as having no link.
            if(links[i] == null)
            {
                dur[i] = 0;
            } else
            {
                dur[i] = 1;
                if(links[i].trim().equals(""))
                    dur[i] = 0;
            }
            if(dur[i] == 0)
            {
                stb[i] = "";
            } else
            {
                if(target_frame[i] == null)
                    target_frame[i] = "_self";
                else
                if(target_frame[i].trim().equals(""))
                    target_frame[i] = "_self";
                if(links[i].startsWith("http://"))
                    stb[i] = links[i];
                else
                    stb[i] = getCodeBase() + links[i];
            }
            // Replaces the 500-character row with one that is exactly the text length.
            harfler[i] = ntext[i].toCharArray();
        }

        // Full line height of the font, used to centre the text vertically.
        txth = fmetrics.getDescent() + fmetrics.getAscent();
        // The applet is shown before its size is read, so size() gives the laid-out size when no
        // width and height are given.
        show();
        String widthParam = "";
        String heightParam = "";
        widthParam = getParameter("applet_width");
        heightParam = getParameter("applet_height");
        // Explicit applet_width and applet_height must both parse; if either is missing or not a
        // number, both come from the component size.
        try
        {
            w = Integer.parseInt(widthParam, 10);
            h = Integer.parseInt(heightParam, 10);
        }
        catch(Exception exception)
        {
            w = size().width;
            h = size().height;
        }
        // Example: h 30, ascent 12, descent 3 gives txth 15, th 7 and a resting baseline of 19
        // plus yoffset.
        th = (h - txth) / 2;
        yp = th + fmetrics.getAscent() + yoffset;
        for(i = 1; i <= num; i++)
        {
            metrik[i] = fmetrics.stringWidth(ntext[i]);
            if(text_align.equals("center"))
                xpos[i] = (w - metrik[i]) / 2;
            else
                xpos[i] = xoffset;
        }

        cusi = new int[100];
        cuso = new int[100];
        effects = parseStringVal("effects", "random");
        // Custom lists are parsed for any value other than "random", but run only uses them when
        // effects is exactly "custom".
        if(!effects.equals("random"))
        {
            custom_effects = getParameter("custom_in_effects");
            i = 1;
            if(custom_effects == null)
            {
                // With no list the only effect is 3.
                custom_effects = "3";
            }
                StringTokenizer stringtokenizer1 = new StringTokenizer(custom_effects, ",");
                for(; stringtokenizer1.hasMoreTokens(); i++)
                    try
                    {
                        cusi[i] = Integer.valueOf(stringtokenizer1.nextToken()).intValue();
                        // Numbers 5 and up are folded into 1..4: 5 gives 2, 6 gives 3, 7 gives 4
                        // and 8 gives 1; zero and negatives are kept.
                        if(cusi[i] >= 5)
                            cusi[i] = cusi[i] % 4 + 1;
                    }
                    catch(Exception exception)
                    {
                        // A token that is not a number becomes effect 3.
                        cusi[i] = 3;
                    }

                // Count of in-effects parsed, since i ends one past the last filled slot.
                effnumi = i - 1;
            custom_effects = getParameter("custom_out_effects");
            i = 1;
            if(custom_effects == null)
            {
                custom_effects = "3";
            }
                StringTokenizer stringtokenizer2 = new StringTokenizer(custom_effects, ",");
                for(; stringtokenizer2.hasMoreTokens(); i++)
                    try
                    {
                        cuso[i] = Integer.valueOf(stringtokenizer2.nextToken()).intValue();
                        if(cuso[i] >= 5)
                            cuso[i] = cuso[i] % 4 + 1;
                    }
                    catch(Exception exception)
                    {
                        cuso[i] = 3;
                    }

                effnumo = i - 1;
        }
        hscroll_delay = parseIntVal("hscroll_delay", 10, 10);
        vscroll_delay = parseIntVal("vscroll_delay", 10, 12);
        typewriter_delay = parseIntVal("typewriter_delay", 10, 10);
        fade_delay = parseIntVal("fade_delay", 10, 100);
        offimg = createImage(w, h);
        offg = offimg.getGraphics();
        offimg2 = createImage(w, h);
        offg2 = offimg2.getGraphics();
        // Component values are cached once so each fade step is plain integer arithmetic.
        rb = bgcolor.getRed();
        gb = bgcolor.getGreen();
        bb = bgcolor.getBlue();
        re = text_color.getRed();
        ge = text_color.getGreen();
        be = text_color.getBlue();
        // Fades start out aiming at the normal text colour.
        rt = re;
        gt = ge;
        bt = be;
        rh = htext_color.getRed();
        gh = htext_color.getGreen();
        bh = htext_color.getBlue();
        container = getParent();
        // Climbs the container chain to the enclosing Frame, whose cursor is changed on hover.
        for(; !(container instanceof Frame); container = container.getParent());
        frm = (Frame)container;
        whb = true;
    }

    /**
     * Returns the named parameter parsed in the given radix, or the default when it is missing or
     * does not parse; the name argument is reused to hold the parameter's value.
     */
    public int parseIntVal(String name, int radix, int defaultValue)
    {
        int value = 0;
        name = getParameter(name);
        if(name == null)
            return defaultValue;
        try
        {
            value = Integer.parseInt(name, radix);
        }
        catch(Exception exception)
        {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Returns the named parameter, or the default when it is missing; an empty value is returned
     * as it is.
     */
    public String parseStringVal(String name, String defaultValue)
    {
        name = getParameter(name);
        if(name == null)
            return defaultValue;
        else
            return name;
    }

    /**
     * Calls paint directly, without clearing first, since every frame covers the whole area.
     */
    public void update(Graphics g)
    {
        if(whb)
            paint(g);
    }

    public void paint(Graphics g)
    {
        if(whb)
            g.drawImage(offimg, 0, 0, this);
    }

    /**
     * Finishes a frame in offg2: the optional underline is drawn in the colour already set, then
     * the border in the current border colour.
     */
    public void bord()
    {
        if(underline.equals("yes"))
        {
            linew = fmetrics.stringWidth(und);
            // The underline sits one pixel below the baseline and spans the width of the text last
            // drawn.
            offg2.drawLine(xund, yund + 1, xund + linew, yund + 1);
        }
        offg2.setColor(cborder_color);
        if(border_thickness > 0)
        {
            // Draws one rectangle per pixel of thickness, each one pixel further in: with
            // thickness 2 and w 100 the widths are 99 and 97, covering columns 0..99 and 1..98.
            for(j = 1; j <= border_thickness; j++)
                offg2.drawRect(j - 1, j - 1, w - 2 * j + 1, h - 2 * j + 1);

        }
    }

    /**
     * Turns on hover highlighting; items without a link only set the hover flag.
     */
    public boolean mouseEnter(Event event, int x, int y)
    {
        if(!whb)
        {
            return true;
        } else
        {
            icdis = true;
            if(dur[curt] == 0)
                return true;
            ctext_color = htext_color;
            cborder_color = hborder_color;
            // Later fades blend toward or away from the highlight colour.
            rt = rh;
            gt = gh;
            bt = bh;
            // While the text is at rest the thread is asleep for the pause, so the highlighted
            // frame is drawn here at once rather than on the next tick.
            if(sdly == pause_time)
            {
                offg2.setColor(bgcolor);
                offg2.fillRect(0, 0, w, h);
                offg2.setColor(ctext_color);
                offg2.drawString(ntext[curt], xpos[curt], yp);
                bord();
                offg.drawImage(offimg2, 0, 0, null);
            }
            frm.setCursor(Frame.HAND_CURSOR);
            showStatus(stb[curt]);
            repaint();
            return true;
        }
    }

    /**
     * Reverses mouseEnter: restores the normal colours, redraws at once if the text is at rest,
     * and clears the cursor and status.
     */
    public boolean mouseExit(Event event, int x, int y)
    {
        if(!whb)
        {
            return true;
        } else
        {
            icdis = false;
            if(dur[curt] == 0)
                return true;
            ctext_color = text_color;
            cborder_color = border_color;
            rt = re;
            gt = ge;
            bt = be;
            if(sdly == pause_time)
            {
                offg2.setColor(bgcolor);
                offg2.fillRect(0, 0, w, h);
                offg2.setColor(ctext_color);
                offg2.drawString(ntext[curt], xpos[curt], yp);
                bord();
                offg.drawImage(offimg2, 0, 0, null);
            }
            repaint();
            frm.setCursor(Frame.DEFAULT_CURSOR);
            showStatus("");
            return true;
        }
    }

    public boolean mouseUp(Event event, int x, int y)
    {
        if(!whb)
            return true;
        if(dur[curt] == 0)
            return true;
        try
        {
            if(links[curt].startsWith("http://"))
                u = new URL(links[curt]);
            else
                u = new URL(getCodeBase(), links[curt]);
        }
        catch(Exception exception)
        {
            return true;
        }
        getAppletContext().showDocument(u, target_frame[curt]);
        return true;
    }

    /**
     * Any movement marks the mouse as inside, so the thread keeps the cursor and status matched to
     * the item.
     */
    public boolean mouseMove(Event event, int x, int y)
    {
        if(whb)
            icdis = true;
        return true;
    }

    /**
     * Starts the animation thread the first time, and resumes the existing one otherwise.
     */
    public void start()
    {
        if(runner == null)
        {
            runner = new Thread(this);
            runner.start();
        } else
        {
            runner.resume();
        }
    }

    public void stop()
    {
        if(runner != null)
        {
            runner.stop();
            runner = null;
        }
    }

    public void destroy()
    {
        runner = null;
    }

    /**
     * Endless frame loop: on each pass it either sets up a phase or draws one step, then finishes
     * the frame, shows it and sleeps sdly milliseconds.
     */
    public void run()
    {
        inout = 0;
        // Starts at 0 so the first phase setup moves to item 1.
        curt = 0;
        degis = true;
        do
        {
            offg2.setFont(nf);
            if(degis)
            {
                if(inout == 0)
                {
                    // Moves to the next item, wrapping from num back to 1.
                    curt++;
                    if(curt > num)
                        curt = 1;
                    // Keeps the cursor and status right for the new item while the mouse is over
                    // the applet.
                    if(icdis)
                        if(dur[curt] == 0)
                        {
                            showStatus("");
                            frm.setCursor(Frame.DEFAULT_CURSOR);
                        } else
                        {
                            frm.setCursor(Frame.HAND_CURSOR);
                            showStatus(stb[curt]);
                        }
                    if(effects.equals("custom"))
                    {
                        // Custom mode cycles through the in-effects in order.
                        effsay++;
                        if(effsay > effnumi)
                            effsay = 1;
                        curreffin = cusi[effsay];
                    } else
                    {
                        // Random choice among the four effects, from 1 to 4.
                        curreffin = (int)Math.ceil(4 * Math.random());
                    }
                    // In-effects: 1 fades in at rest, 2 scrolls in from the right, 3 scrolls up
                    // from below, 4 types the text one character at a time.
                    if(curreffin == 1)
                    {
                        colc = 0;
                        sdly = fade_delay;
                        X = xpos[curt];
                        Y = yp;
                        xund = X;
                        yund = Y;
                        offg2.setColor(bgcolor);
                    }
                    if(curreffin == 2)
                    {
                        X = w + 1;
                        xund = w + 1;
                        Y = yp;
                        sdly = hscroll_delay;
                        yund = Y;
                    }
                    if(curreffin == 3)
                    {
                        X = xpos[curt];
                        // Starts with the baseline one ascent below the bottom edge, so the text
                        // begins just out of view.
                        Y = h + fmetrics.getAscent();
                        sdly = vscroll_delay;
                        xund = X;
                        yund = Y;
                    }
                    if(curreffin == 4)
                    {
                        chr = 0;
                        sdly = typewriter_delay;
                        xund = X;
                        yund = Y;
                    }
                } else
                {
                    // Takes the out-effect at the same position as the in-effect, wrapped to the
                    // list length: with effsay 3 and two out-effects, (3 - 1) % 2 + 1 gives the
                    // first.
                    if(effects.equals("custom"))
                        curreffout = cuso[(effsay - 1) % effnumo + 1];
                    else
                        curreffout = (int)Math.ceil(4 * Math.random());
                    if(curreffout == 1)
                    {
                        colc = 0;
                        sdly = fade_delay;
                        X = xpos[curt];
                        Y = yp;
                    }
                    if(curreffout == 2)
                    {
                        sdly = hscroll_delay;
                        X = xpos[curt];
                        Y = yp;
                    }
                    // Out-effects 3 and 4 both use the vertical scroll delay; 3 leaves upward and
                    // 4 leaves downward.
                    if(curreffout == 3 || curreffout == 4)
                    {
                        sdly = vscroll_delay;
                        X = xpos[curt];
                        Y = yp;
                    }
                }
                degis = false;
            } else
            {
                offg2.setColor(bgcolor);
                offg2.fillRect(0, 0, w, h);
                // Each step starts from the resting position and full text; the effect branches
                // below override what moves.
                und = ntext[curt];
                xund = xpos[curt];
                yund = yp;
                if(inout == 0)
                {
                    if(curreffin == 1)
                    {
                        yund = Y;
                        colc++;
                        // Stepping past 10 ends the fade at full colour and switches to the out
                        // phase; sleeping pause_time after this frame holds the text at rest.
                        if(colc > 10)
                        {
                            colc = 10;
                            inout = 1;
                            degis = true;
                            sdly = pause_time;
                        }
                        // Blend from background to text colour in ten steps
                        rc = (colc * rt + (10 - colc) * rb) / 10;
                        gc = (colc * gt + (10 - colc) * gb) / 10;
                        bc = (colc * bt + (10 - colc) * bb) / 10;
                        fadecolor = new Color(rc, gc, bc);
                        offg2.setColor(fadecolor);
                        offg2.drawString(und, xund, yund);
                    }
                    if(curreffin == 2)
                    {
                        X--;
                        // Moves one pixel per frame and stops at the resting x; the same frame
                        // starts the pause.
                        if(X < xpos[curt])
                        {
                            X = xpos[curt];
                            inout = 1;
                            degis = true;
                            sdly = pause_time;
                        }
                        xund = X;
                        offg2.setColor(ctext_color);
                        offg2.drawString(und, xund, yund);
                    }
                    if(curreffin == 3)
                    {
                        Y--;
                        if(Y < yp)
                        {
                            Y = yp;
                            inout = 1;
                            degis = true;
                            sdly = pause_time;
                        }
                        yund = Y;
                        offg2.setColor(ctext_color);
                        offg2.drawString(und, xund, yund);
                    }
                    // Shows one more character per frame; at the full length the phase ends and
                    // the pause begins.
                    if(curreffin == 4)
                    {
                        chr++;
                        if(chr >= ntext[curt].length())
                        {
                            chr = ntext[curt].length();
                            inout = 1;
                            degis = true;
                            sdly = pause_time;
                        }
                        offg2.setColor(ctext_color);
                        und = ntext[curt].substring(0, chr);
                        offg2.drawChars(harfler[curt], 0, chr, xund, yund);
                    }
                } else
                {
                    offg2.setColor(bgcolor);
                    offg2.fillRect(0, 0, w, h);
                    if(curreffout == 1)
                    {
                        colc++;
                        // Reverse fade: colc 0 is full text colour and 10 is background; finishing
                        // returns to phase 0, so the next pass brings the next item.
                        if(colc > 10)
                        {
                            colc = 10;
                            inout = 0;
                            degis = true;
                        }
                        rc = (colc * rb + (10 - colc) * rt) / 10;
                        gc = (colc * gb + (10 - colc) * gt) / 10;
                        bc = (colc * bb + (10 - colc) * bt) / 10;
                        fadecolor = new Color(rc, gc, bc);
                        offg2.setColor(fadecolor);
                        yund = Y;
                        offg2.drawString(und, xund, yund);
                    }
                    if(curreffout == 2)
                    {
                        X--;
                        // Ends once the whole text width has passed the left edge.
                        if(X < -metrik[curt])
                        {
                            inout = 0;
                            degis = true;
                        }
                        xund = X;
                        offg2.setColor(ctext_color);
                        offg2.drawString(und, xund, yund);
                    }
                    if(curreffout == 3)
                    {
                        Y--;
                        // Ends once the baseline is above the top by more than the descent, so no
                        // part of the glyphs shows.
                        if(Y < -fmetrics.getDescent())
                        {
                            inout = 0;
                            degis = true;
                        }
                        yund = Y;
                        offg2.setColor(ctext_color);
                        offg2.drawString(und, xund, yund);
                    }
                    if(curreffout == 4)
                    {
                        Y++;
                        // Ends once the baseline is more than one ascent below the bottom edge.
                        if(Y > h + fmetrics.getAscent())
                        {
                            inout = 0;
                            degis = true;
                        }
                        yund = Y;
                        offg2.setColor(ctext_color);
                        offg2.drawString(und, xund, yund);
                    }
                }
            }
            // Border and underline are added to every frame, including phase-setup passes, before
            // the frame is copied to the shown image.
            bord();
            offg.drawImage(offimg2, 0, 0, this);
            repaint();
            try
            {
                Thread.sleep(sdly);
            }
            catch(InterruptedException exception) { }
        } while(true);
    }

    /**
     * Returns a fixed description string for the applet host's info request.
     */
    public String getAppletInfo()
    {
        return "FuzoTicker Applet 1.0 (c)2002 by Ticker Author (author@ticker-author.example)";
    }
}
