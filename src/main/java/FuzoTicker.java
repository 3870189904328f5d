/*
 * Cycles through a list of text lines in an applet, animating each line in and then out, and lets
 * a click follow a link tied to the visible line. init reads colours, font, delays and effect
 * lists from applet parameters, and the lines come either from text1..textN parameters or from a
 * file under the code base; it then precomputes each line's width, x position, characters and
 * status text. run loops forever on its own thread. When degis is set it picks the next line or
 * its exit effect; otherwise it draws one frame into offimg2, adds the border, and copies the
 * result to offimg, which paint shows. The mouse handlers share curt, dur and the colour fields
 * with that loop, and whb keeps them and paint inert until init has finished.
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

public class FuzoTicker extends Applet implements Runnable
{
	Thread runner;
	
	// Defaultlar	
	int num=11,pause_time,w,h,txth,bgcolorin,bordercolorin,hbordercolorin,textcolorin,htextcolorin,border_thickness,effnumi,effnumo,xoffset,yoffset,th,rb,gb,bb,rt,gt,bt,rh,gh,bh,rc,gc,bc,colc,re,ge,be,i,yp;
	Color bgcolor,border_color,cborder_color,hborder_color,text_color,htext_color,ctext_color,fadecolor;
	String nbs="",bs="",ft="",und="",text_align="",input_text="", text_file="",underline="",custom_effects="",effects="",st1tok="";
	Font nf;
	FontMetrics fmetrics;
	
	// Animasyon	
	int Y,sdly,j,dur[],metrik[],chr,X,curt;
	int linew,xpos[];
	
	// Resim haritalari
	Image offimg,offimg2;
	Graphics offg,offg2;
	
	// Flaglar
	boolean degis=false,bfile=false,whb=false;
	char[][] harfler;
	int hscroll_delay,vscroll_delay,typewriter_delay,fade_delay;
	/**
	 * inout is 0 during the entry effect and 1 during the exit effect; colc counts fade steps from
	 * 0 to 10.
	 */
	int fstyle,curreffin,curreffout,inout,cusi[],cuso[],xund,yund,fsize,effsay,appwidth,appheight;
	
	// Dizges
	String ntext[],links[],target_frame[],stb[];
	URL u;
	Vector vect;
	
	boolean icdis=false;
	Frame frm;
	Container container;

	public void init() {
		
		ntext = new String[num+3]; 		
		links = new String[num+3];	
		target_frame = new String[num+1];	

		icdis=false;
		inout=0;
		curt=1;
		colc=0;
		vect=new Vector();
		whb=false;
		
		// Colours are read as hex, so "ff0000" gives red; a missing or malformed value falls back
		// to the default.
		bgcolorin=parseIntVal("bgcolor",16,0xffffff);
		bordercolorin=parseIntVal("border_color",16,0xbbbbbb);
		hbordercolorin=parseIntVal("highlight_border_color",16,0);
		textcolorin=parseIntVal("text_color",16,0);
		htextcolorin=parseIntVal("highlight_text_color",16,0);
		
		bgcolor=new Color(bgcolorin);
		border_color=new Color(bordercolorin);
		hborder_color=new Color(hbordercolorin);
		text_color=new Color(textcolorin);
		htext_color=new Color(htextcolorin);
		
		
		ctext_color=text_color;
		cborder_color=border_color;
		
		
		ft=getParameter("font_type");
		if (ft == null) ft="Arial";
		
		fstyle=parseIntVal("font_style",10,0);
		fsize=parseIntVal("font_size",10,12);
		nf= new Font(ft,fstyle,fsize);
		fmetrics = getFontMetrics(nf);

		underline=parseStringVal("underline","no");
		border_thickness=parseIntVal("border_thickness",10,0);
		pause_time=parseIntVal("pause_time",10,0);
		text_align=parseStringVal("text_align","center");
		xoffset=parseIntVal("xoffset",10,0);
		yoffset=parseIntVal("yoffset",10,0);
		
		input_text=parseStringVal("input_text","from_parameters");
		text_file=parseStringVal("text_file","newsletter.txt");
		if(input_text.equals("from_file")){
             bfile=true;
        }else{
             bfile=false;
        }
		if (!bfile){
			
			// Counting stops at the first missing or blank textN, and the decrement turns the stop
			// index into a count: with text1..text3 present, i stops at 4 and num becomes 3. A
			// blank text2 gives num 1 even if text3 exists.
			i=1;
			while(true) {
				// Count the parameters text1, text2, text3...
				
				bs=getParameter("text"+i);
				if (bs==null)	
				{
					i--;
					if (i<0) i=0;
					break;
				}
				else
				if (!bs.trim().equals(""))
					i++;
				else
				{
					i--;
					if (i<0) i=0;
					break;
				}
			}
			num=i	;
			ntext = new String[num+3];
			links = new String[num+3];
			target_frame = new String[num+1];
			
			}
	
		    else {
				
				try{
					URL u=new URL(getCodeBase(),text_file);
					URLConnection uc = u.openConnection();
					uc.setDoInput(true);
					uc.setUseCaches(false);
					
					DataInputStream di=new DataInputStream(uc.getInputStream());
	                // In the file, a line starting with "*" sets the text of entry i from its
	                // third raw character on. A line starting with "-->" sets the link from its
	                // seventh character and moves to the next entry, so each entry closes with its
	                // link line.
	                i=1;
    
		            
					while ((bs = (di.readLine())) != null) {
						// The arrays grow before entry i is written; ntext and links stay two
						// slots longer than target_frame.
						if (i>=target_frame.length) {
							ntext=Arrays.copyOf(ntext,i+3);
							links=Arrays.copyOf(links,i+3);
							target_frame=Arrays.copyOf(target_frame,i+1);
						}
						   if (bs.trim().startsWith("*")){
							            ntext[i]=bs.substring(2,bs.length());
							            	

						   }
							
						if (bs.trim().startsWith("-->")) {
							       links[i]=bs.substring(6,bs.length());
							       target_frame[i]="_new";
							       i++;
						}
					 	
						
						
					}
					
					// i points one past the last closed entry, so the decrement gives the count;
					// any read failure leaves no lines.
					i--;
					if (i<0) i=0;
					num=i;
				}catch(Exception e){num=0;}
				}
		
		
		stb=new String[num+1];
		dur=new int[num+1];
		metrik=new int[num+1];			
		xpos=new int[num+1];

		harfler= new char[num+1][500];		

		j=1;
		
		i = 1;
		while(i<=num)
		{
			
		    if (!bfile){
				ntext[i] = getParameter("text"+i);
				// URL in links[i] ve target frame target_frame[i]
				links[i] = getParameter("link" + i);
				target_frame[i] = getParameter("target_frame" + i);
            }
			// Verilmis bir link var mi bak
			if (links[i] == null) dur[i]=0;
			else
			{
				dur[i]=1;
				if (links[i].trim().equals("")) dur[i]=0;
			}	

			// Eger aktif bir link yoksa durum metni bos			
			if (dur[i]==0) stb[i]="";
			else 
			{
				if (target_frame[i]==null) target_frame[i]="_self";
				else if (target_frame[i].trim().equals("")) target_frame[i]="_self";
				// The status text shows absolute http links as they are and prefixes other links
				// with the code base.
				if (links[i].startsWith("http://"))	stb[i]=links[i];
				else stb[i] = getCodeBase()+links[i];
			}
			// Metni harflere ayir			
			harfler[i]=ntext[i].toCharArray();
			
			i++;
			
		}
		// Metin yuksekligi
		txth=fmetrics.getDescent()+fmetrics.getAscent();
	
		show();
		
		//boyutlar
		String swidth="",sheight="";
		swidth = getParameter("applet_width");
		sheight = getParameter("applet_height");
		// Both size parameters must parse; if either is missing or not an integer, the applet's
		// actual size is used instead.
		try{
			w=Integer.parseInt(swidth,10);
			h=Integer.parseInt(sheight,10);
		  }catch(Exception e){
			w=size().width;
			h=size().height;
		}

		// Dikey ortalama	
		th=(h-txth)/2;
		// Metnin taban cizgisi
		yp=th+fmetrics.getAscent()+yoffset;

		i=1;
		// Pozisyonlari Al 
		while(i<=num)
		{
			// Centring with w=200 and a width of 80 gives xpos 60; any other text_align uses
			// xoffset.
			metrik[i]=fmetrics.stringWidth(ntext[i]);
			if (text_align.equals("center")) xpos[i]=(w-metrik[i])/2; 
			else xpos[i]=xoffset;
			i++;
		}

		// parametrelerden gelen efekt degerleri
		cusi=new int[100];
		cuso=new int[100];
		
		effects=parseStringVal("effects","random");
			// The custom lists are read for any value but "random", although run uses them only
			// for "custom". Effect codes run 1 to 4: values of 5 or more fold back (5 gives 2, 8
			// gives 1), non-numeric tokens become 3, and smaller values are kept as they are.
			if (!effects.equals("random")) {
					
					custom_effects=getParameter("custom_in_effects");
					
					i=1;
					
					if (custom_effects==null) {
						custom_effects="3";
					}
						StringTokenizer st1 = new StringTokenizer(custom_effects,",");
	
						while (st1.hasMoreTokens())
						{
							try{
								
								cusi[i]=Integer.valueOf(st1.nextToken()).intValue();
								if (cusi[i]>=5){cusi[i]=(cusi[i]%4)+1; }
								}catch(Exception e){
									cusi[i]=3;
									}	

						    i++;
						
						}
						effnumi=i-1;
						
					custom_effects=getParameter("custom_out_effects");
					
					i=1;
					
					if (custom_effects==null) {
						custom_effects="3";
					}
						st1 = new StringTokenizer(custom_effects,",");
	
						while (st1.hasMoreTokens())
						{
							try{
								
								cuso[i]=Integer.valueOf(st1.nextToken()).intValue();
								if (cuso[i]>=5){cuso[i]=(cuso[i]%4)+1; }
								}catch(Exception e){
									cuso[i]=3;
									}	

						    i++;
						
						}
						effnumo=i-1;
				}

		// Diger parametreler    
		hscroll_delay=parseIntVal("hscroll_delay",10,10);
		vscroll_delay=parseIntVal("vscroll_delay",10,12);
		typewriter_delay=parseIntVal("typewriter_delay",10,10);
		fade_delay=parseIntVal("fade_delay",10,100);
		
		// Offscreen Resimleri
		offimg=createImage(w,h);
		offg=offimg.getGraphics();
		offimg2=createImage(w,h);
		offg2=offimg2.getGraphics();
		
		// Arka plan rengi background
		rb=bgcolor.getRed();
		gb=bgcolor.getGreen();
		bb=bgcolor.getBlue();

		// Text rengi
		re=text_color.getRed();
		ge=text_color.getGreen();
		be=text_color.getBlue();
		rt=re;
		gt=ge;
		bt=be;
	
		// Higlight Text renk
		rh=htext_color.getRed();
		gh=htext_color.getGreen();
		bh=htext_color.getBlue();
		
		// Walks up the containers to the enclosing Frame, which the handlers and run use to change
		// the cursor.
		container=getParent();
		while(true)
		{	
			if (container instanceof Frame) break;
			else container=container.getParent();
		}
		frm=(Frame)container;
		
		whb=true;

	}
	/**
	 * Returns defval when the parameter is absent or does not parse in the given base.
	 */
	public int parseIntVal(String varname,int base,int defval)
	{
		varname=getParameter(varname);
		int value=0;
		if (varname==null) return defval;
		else
		{
			try {
				value=Integer.parseInt(varname,base);
			} catch(Exception e){	value=defval;}
		}
		return value; 	
	}

    public String parseStringVal(String varname,String defval){
		varname=getParameter(varname);
		if (varname==null) return defval;
		else{
			return varname;
		}
		
		
	}

    /**
     * Skips the background clear done by the default update, so the screen is simply overwritten
     * by the buffer.
     */
    public void update(Graphics g) {
		if (whb) paint(g);
	}

    public void paint(Graphics g){
		if (whb) g.drawImage(offimg,0,0,this);
	}

	/**
	 * The underline is drawn first, in whatever colour the frame's text used, and spans the width
	 * of und. Each border ring is then inset one pixel from the last: thickness 2 with w=100 draws
	 * widths 99 and 97.
	 */
	public void bord() {
			if (underline.equals("yes"))
			{
					linew=fmetrics.stringWidth(und);
					offg2.drawLine(xund,yund+1,xund+linew,yund+1);
			}
			offg2.setColor(cborder_color);
			if(border_thickness>0) for(j=1;j<=border_thickness;j++) offg2.drawRect(j-1,j-1,w-2*j+1,h-2*j+1);
	}
	/**
	 * Marks the pointer as inside, so run updates the cursor and status when the line changes.
	 * Linkless lines keep normal colours. sdly equal to pause_time means the line is resting and
	 * run is asleep, so the highlighted frame is redrawn here at once.
	 */
	public boolean mouseEnter(Event evt, int x, int y){
			if (whb)
			   {
				icdis=true;
			   	if (dur[curt]==0) return true;
			   		ctext_color=htext_color;
	    			cborder_color=hborder_color;
			    	rt=rh;
			    	gt=gh;
			    	bt=bh;
	    			if (sdly==pause_time)
	    				{ 	
							offg2.setColor(bgcolor);
							offg2.fillRect(0,0,w,h);
							offg2.setColor(ctext_color);
							offg2.drawString(ntext[curt],xpos[curt],yp);
							bord();
							offg.drawImage(offimg2,0,0,null);
	    			}
	    			frm.setCursor(Frame.HAND_CURSOR);
	    			showStatus(stb[curt]);
	    			repaint();
	    		}
			   	return true;
	}

	public boolean mouseExit(Event evt, int x, int y){

			if (whb)
			    {
				icdis=false;
			    	if (dur[curt]==0) return true;
			    	ctext_color=text_color;
	    			cborder_color=border_color;
	    			rt=re;
	    			gt=ge;
	    			bt=be;
	    				if (sdly==pause_time)
	    					{
							offg2.setColor(bgcolor);
							offg2.fillRect(0,0,w,h);
							offg2.setColor(ctext_color);
							offg2.drawString(ntext[curt],xpos[curt],yp);
							bord();
							offg.drawImage(offimg2,0,0,null);
	    			}
	    			repaint();		   
	    			frm.setCursor(Frame.DEFAULT_CURSOR);
	    			showStatus("");
			}
			return true;
	}

	/**
	 * Opens the current line's link in its target frame; a link that does not form a URL is
	 * ignored.
	 */
	public boolean mouseUp(Event evt, int x, int y) {
			if (whb)
			   {
			    if (dur[curt]==0) return true;
			    try
                {
			          if (links[curt].startsWith("http://")) u= new URL(links[curt]);
                	  else u=new URL(getCodeBase(),links[curt]);
			    }catch(Exception e){return true;}
				getAppletContext().showDocument(u,target_frame[curt]);
			    }
	   return true;
    }


	public boolean mouseMove(Event evt, int x, int y){
		if (whb)icdis=true;
  	    return true;
    }

	// Thread islemi
	public void start(){
		// stop clears runner, so a start after stop creates a new thread; resume is reached only
		// while runner is still set.
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
		else runner.resume();
	}

	public void stop(){
		if (runner != null){
			runner.stop();
			runner = null;
	   }
	}

	public void destroy() {
		runner=null;
	}
	// Animasyonlu run metodu
	
	public void run()
	{
		inout=0;
		curt=0;
		degis=true;
		
		while (true)
		{
			// Fontu ayarla
			offg2.setFont(nf);
			
			if (degis)
			{
				if (inout==0)
				{
					curt++;
					
					// Son metinden sonra basa don
					if (curt>num) curt=1;
					if (icdis==true){
						if (dur[curt]==0){
							
							showStatus("");
							frm.setCursor(Frame.DEFAULT_CURSOR);
						}else{
							frm.setCursor(Frame.HAND_CURSOR);
						    showStatus(stb[curt]);
						}
						
					}
					// In custom mode effsay cycles 1..effnumi, one step per line, to choose the
					// entry effect.
					if (effects.equals("custom")) {
						effsay++;
						if (effsay>effnumi){
							effsay=1;
						}
						curreffin=cusi[effsay];
					}else{
					   // Picks an entry effect from 1 to 4 for any nonzero random value.
					   curreffin=(int)(Math.ceil(4*Math.random()));
				   }
					
					// Entry effects: 1 fades from background to text colour, 2 starts past the
					// right edge, 3 starts below the bottom edge, 4 types one character per frame.
					if (curreffin==1)
					{
						colc=0;
						sdly=fade_delay;
						X=xpos[curt];
						Y=yp;
						xund=X;
						yund=Y;
						offg2.setColor(bgcolor);
					}
					if (curreffin==2)
					{
						X=w+1;
						xund=w+1;
						Y=yp;
						sdly=hscroll_delay;
				
						yund=Y;
					}
					if (curreffin==3)
					{
						X=xpos[curt];
						Y=h+fmetrics.getAscent();
						sdly=vscroll_delay;
						xund=X;
						yund=Y;
					}
					if (curreffin==4)
					{
						chr=0;
						sdly=typewriter_delay;
                        xund=X;
                        yund=Y;
					}

				}
				else
				{
					if (effects.equals("custom")) {
						
						// Maps effsay into 1..effnumo, e.g. effsay 5 with effnumo 3 gives 4%3+1 =
						// 2.
						curreffout=cuso[(effsay-1)%effnumo+1];
												
					}else{
					    curreffout=(int)(Math.ceil(4*Math.random()));
				    }	
					
					if (curreffout==1)
					{
						colc=0;
						sdly=fade_delay;
						X=xpos[curt];
						Y=yp;
					}
					if (curreffout==2)
					{
						sdly=hscroll_delay;
						X=xpos[curt];
						Y=yp;
					}

					// Exit effects 3 and 4 both use vscroll_delay; 3 moves the text up and off, 4
					// moves it down and off.
					if ((curreffout==3) || (curreffout==4))
					{
						sdly=vscroll_delay;
						X=xpos[curt];
						Y=yp;
					}

				}
				// Setup passes draw no new text; the following passes animate.
				degis=false;
			}
			else
			{
				// Each frame starts from a blank background and the resting position, and each
				// effect then adjusts what it moves.
				offg2.setColor(bgcolor);
				offg2.fillRect(0,0,w,h);
	            und=ntext[curt];
	            xund=xpos[curt];
	        	yund=yp;
				
				if (inout==0)
				{
					
					if (curreffin==1)
					{
						yund=Y;
						colc++;
						// Once the fade finishes, sdly becomes pause_time, so the next sleep is
						// the pause before the exit effect begins.
						if (colc>10)
						{
							colc=10;
							inout=1;
							degis=true;
							sdly=pause_time;
						}
						// Mixes the text and background colours by colc tenths: with black text on
						// white, colc 5 gives (5*0+5*255)/10 = 127.
						rc=(colc*rt+(10-colc)*rb)/10;
						gc=(colc*gt+(10-colc)*gb)/10;
						bc=(colc*bt+(10-colc)*bb)/10;
						fadecolor=new Color(rc,gc,bc);
						offg2.setColor(fadecolor);
						offg2.drawString(und,xund,yund);
						
					}
					if (curreffin==2)
					{
						X--;
						if (X<xpos[curt])
						{
							X=xpos[curt];
							inout=1;
							degis=true;
							sdly=pause_time;
						}
						xund=X;
						offg2.setColor(ctext_color);
						offg2.drawString(und,xund,yund);
						
					}
					if (curreffin==3)
					{
						Y--;

						if (Y<yp)
						{
							Y=yp;
							inout=1;
							degis=true;
							sdly=pause_time;
						}
						yund=Y;
						offg2.setColor(ctext_color);
						offg2.drawString(und,xund,yund);

					}
					if (curreffin==4)
					{
						// und is cut to the typed prefix so the underline matches the visible
						// characters.
						chr++;
						if (chr>=ntext[curt].length())
						{
							chr=ntext[curt].length();
							inout=1;
							degis=true;
							sdly=pause_time;
						}
						
						offg2.setColor(ctext_color);
						und=ntext[curt].substring(0,chr);
						offg2.drawChars(harfler[curt],0,chr,xund,yund);
					}
				}
				else
				{
					offg2.setColor(bgcolor);
					offg2.fillRect(0,0,w,h);
					if (curreffout==1)
					{
						colc++;
						if (colc>10)
						{
							colc=10;
							inout=0;
							degis=true;
						}
						// The weights are swapped, so the colour moves from the text colour back
						// to the background.
						rc=(colc*rb+(10-colc)*rt)/10;
						gc=(colc*gb+(10-colc)*gt)/10;
						bc=(colc*bb+(10-colc)*bt)/10;
						fadecolor=new Color(rc,gc,bc);
						offg2.setColor(fadecolor);
						yund=Y;
						offg2.drawString(und,xund,yund);
					}
					if (curreffout==2)
					{
						X--;
						// The line is fully off screen once its right end passes x=0, i.e. X is
						// below minus its width.
						if (X<(-metrik[curt]))
						{
							inout=0;
							degis=true;
						}
						xund=X;
						
						offg2.setColor(ctext_color);
						offg2.drawString(und,xund,yund);
					}
					if (curreffout==3)
					{
						Y--;
						if (Y<(-fmetrics.getDescent()))
						{
							inout=0;
							degis=true;
						}
						yund=Y;
						offg2.setColor(ctext_color);
						offg2.drawString(und,xund,yund);
					}
					if (curreffout==4)
					{
						Y++;
						if (Y>(h+fmetrics.getAscent()))
						{
							inout=0;
							degis=true;
						}
						yund=Y;
						offg2.setColor(ctext_color);
						offg2.drawString(und,xund,yund);
					}

				}
			}
			// Every pass, setup passes included, adds the border, publishes the frame and then
			// sleeps sdly.
			bord();
			offg.drawImage(offimg2,0,0,this);
			repaint();
			try
			{
				Thread.sleep(sdly);
			}
			catch (InterruptedException e){}
		}
	}
	
	// Applet bilgisi
	public String getAppletInfo() {
		return "FuzoTicker Applet 1.0 (c)2002 by Sample Writer (writer@mail.example)";
	}
	

	
}
