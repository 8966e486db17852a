/*
 * A full-screen list of offers that setItems fills. setItems also resets the selection and
 * computes the scroll limit. update moves the selection with keys, taps or drags and sets
 * scrollTarget. animate eases scrollOffset toward scrollTarget and settles bounceOffset. Choosing
 * an offer runs activateItem, which picks a path from the offer's link text.
 */
package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable offer list. Rows are 20 pixels apart, or 30 with pointer input; painting, taps, key
 * navigation and the scroll limit use that pitch.
 */
public final class OfferListScreen extends DialogBox
{

    public static OfferListScreen instance;

    private Vector items;
    private int selectedIndex;
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollStep;
    private int maxScroll;
    /**
     * A horizontal shift applied to the whole painting. animate halves it toward 0 each frame, for
     * example 16, 8, 4, 2, 1, 0. A negative value stops at −1 because −1 >> 1 is −1, so animate
     * sets it to 0 at that point.
     */
    private int bounceOffset;
    private static Image coinIcon;
    private int dragStartScroll = 0;
    private boolean dragging = false;

    static
    {
        Static.regClass(29);
        initStatics();
    }

    public OfferListScreen()
    {
        // The left and center commands share one select action. The right command closes.
        OfferSelectAction action = new OfferSelectAction(this);
        super.leftCommand = new Command(Strings.selectLabel(), action);
        super.centerCommand = new Command("", action);
        super.rightCommand = new Command(Strings.closeLabel(), new RetryAction());
    }

    protected final void activateItem()
    {
        OfferEntry offer;
        if((offer = (OfferEntry)items.elementAt(selectedIndex)).link.indexOf("http://") != -1)
        {
            String url = Fonts.replace(offer.link, "@username", TerrainMidlet.myInfo.userName);
            MainCanvas.showOkDialogWithAction(Strings.openLinkPrompt(), new OpenLinkAction(url));
            return;
        }
        int napThePos;
        if((napThePos = offer.link.indexOf("napthe:")) != -1)
        {
            // Removes everything up to and including "napthe:", leaving the text after it as the
            // code. For example, "napthe:abc" gives "abc".
            String code = offer.link.substring(0, napThePos + 7);
            code = Fonts.replace(offer.link, code, "");
            // filled in by the input dialog
            String inputValues[] = new String[2];
            String labels[] = {
                (new StringBuffer()).append(Strings.cardCodeLabel()).append(":").toString(), (new StringBuffer()).append(Strings.cardSerialLabel()).append(":").toString()
            };
            // Shows the first label only. CardTopUpAction receives both arrays, and activeDialog
            // is set so the input dialog receives input.
            MainCanvas.inputDialog.showInput(labels[0], new CardTopUpAction(inputValues, code, labels), new CloseAction(), 0);
            MainCanvas.activeDialog = MainCanvas.inputDialog;
            return;
        } else
        {
            MainCanvas.showOkDialog(Strings.pleaseWait());
            SoundPlayer.getInstance().sendOfferRequest((byte)1, ((OfferEntry)items.elementAt(selectedIndex)).id);
            return;
        }
    }

    public final void updateScroll() {
		if (this.scrollOffset != this.scrollTarget)
		{
			// The same easing as the item grid: four times the distance is added to the velocity,
			// the offset moves by velocity >> 4, and only the low 4 bits carry over.
			this.scrollStep = this.scrollTarget - this.scrollOffset << 2;
			this.scrollVelocity += this.scrollStep;
			this.scrollOffset += this.scrollVelocity >> 4;
			this.scrollVelocity &= 0xf;
		}
   }
   public final void paint(Graphics g)
   {
       g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
       Scenery.paintBackground(g);
       Clouds.paintFront(g);
       for(int x = 0; x <= MainCanvas.screenWidth; x += 32)
           g.drawImage(Assets.groundTile, x, MainCanvas.screenHeight - 62, 0);

       // The translation is never undone here, so the bounce shift also moves the list and
       // everything painted after it.
       g.translate(bounceOffset, 0);
       Fonts.titleFont.drawString(g, Strings.offerListTitle(), 10, 3, 0);
       g.setColor(0x157aba);
       g.fillRect(0, 25, MainCanvas.screenWidth, DialogBox.headerHeight);
       Fonts.headerFont.drawString(g, Strings.offerListHeader(), 10, 28, 0);
       g.translate(0, 25 + DialogBox.headerHeight);
       // Clips the list between the header and the bottom 28 pixels.
       g.setClip(0, 1, MainCanvas.screenWidth, MainCanvas.screenHeight - 25 - 28 - DialogBox.headerHeight);
       g.translate(0, -scrollOffset);
       int rowY = 0;
       for(int i = 0; i < items.size(); i++)
       {
           int rowStep = 20;

           if(i == selectedIndex)
           {
               g.setColor(0xffd200);
               g.fillRect(0, rowY, MainCanvas.screenWidth, rowStep);
           }
           OfferEntry offer = (OfferEntry)items.elementAt(i);
           g.drawImage(coinIcon, 10, rowY + 2, 0);
           Fonts.listFont.drawString(g, offer.title, 40, rowY + 2, 0);

           if(!MainCanvas.hasPointerEvents)
               rowY += rowStep;
           else
               rowY += 30;

       }

       super.paint(g);
   }

   public final void update()
   {
       boolean changed = false;
       // keyState[8] and keyState[2] step down and up through the list, wrapping at either end.
       if(MainCanvas.keyState[8])
       {
           DialogBox.resetKeys();
           selectedIndex++;
           if(selectedIndex == items.size())
               selectedIndex = 0;
           changed = true;
       } else
       if(MainCanvas.keyState[2])
       {
           DialogBox.resetKeys();
           selectedIndex--;
           if(selectedIndex < 0)
               selectedIndex = items.size() - 1;
           changed = true;
       }
       if(changed)
       {
           // Places the selected row centerY − 40 pixels below the list top. For example, index 8
           // in 20-pixel rows with centerY 160 gives 160 − 120 = 40, clamped to 0…maxScroll.
           scrollTarget = selectedIndex * (MainCanvas.hasPointerEvents ? 30 : 20) - (MainCanvas.centerY - 40);
           if(scrollTarget < 0)
               scrollTarget = 0;
           if(scrollTarget > maxScroll)
               scrollTarget = maxScroll;
           // At the first and last rows the offset jumps straight to the target, so wrapping does
           // not animate across the whole list.
           if(selectedIndex >= items.size() - 1 || selectedIndex == 0)
               scrollOffset = scrollTarget;
       }
       if(MainCanvas.pointerDown) {
           if (!dragging) { dragStartScroll = scrollOffset; dragging = true; }
           scrollTarget = dragStartScroll + (MainCanvas.pointerPressY - MainCanvas.pointerY);
           if (scrollTarget < 0) scrollTarget = 0;
           if (scrollTarget > maxScroll) scrollTarget = maxScroll;
           if(selectedIndex >= items.size() - 1 || selectedIndex == 0)
               scrollOffset = scrollTarget;
       }
       if(MainCanvas.pointerTapped) {
           dragging = false;
           if (Math.abs(MainCanvas.pointerPressY - MainCanvas.pointerY) < 10) {
           // Maps the tap to a row using the 30-pixel pitch, below the 25-pixel title and the
           // header. For example, scrollTarget 60, pointerY 125 and headerHeight 20 give 140 / 30
           // = row 4.
           int clickIndex = (scrollTarget + MainCanvas.pointerY - DialogBox.headerHeight - 25) / 30;
           // A tap on the row already selected runs the select command. Other taps select the row,
           // clamped to the list.
           if (clickIndex == selectedIndex && leftCommand != null) leftCommand.action.run();
           selectedIndex = clickIndex;
           if (selectedIndex < 0) selectedIndex = 0;
           if (selectedIndex > items.size() - 1) selectedIndex = items.size() - 1;
       }}
       super.update();
   }

   public final void animate()
   {
       if(bounceOffset != 0)
           bounceOffset += -bounceOffset >> 1;
       if(bounceOffset == -1)
           bounceOffset = 0;
        updateScroll();
   }

   /**
    * Must run before paint or update, which read items without a null check.
    */
   public final void setItems(Vector offers)
   {
       items = offers;
       selectedIndex = 0;
       scrollTarget = 0;
       scrollOffset = 0;
       // E.g. 10 offers in 20-pixel rows with centerY 160 give 200 - 120 = 80. The limit is 0
       // when the list fits.
       maxScroll = offers.size() * (MainCanvas.hasPointerEvents ? 30 : 20) - (MainCanvas.centerY - 40);
       if(maxScroll < 0)
           maxScroll = 0;
   }

   /**
    * Loads the coin image once. On failure the stack trace is printed and coinIcon stays null.
    */
   public static void initStatics() {
       try
    {
        coinIcon = Image.createImage("/coin.png");
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
   }

   /**
    * Static initialization runs once, so coinIcon stays null after this unless initStatics runs
    * again.
    */
   public static void clearStatics()
   {
    instance = null;
    coinIcon = null;

    }
}
