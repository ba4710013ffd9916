/*
 * Resource wrapper with two modes chosen by constructor. Type 0 holds a Bitmap and the BitmapPool
 * it goes back to. Type 1 holds Resources and a deferred bitmap action that it turns into a
 * BitmapDrawable. Every method switches on type; the bitmap mode works on the bitmap directly,
 * while the drawable mode forwards size, recycling and initialization to the wrapped action.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class DrawableResource implements DeferredAction, Initializable {

	public final int type;
	public final Object payload;
	public final Object source;

   public DrawableResource(BitmapPool bitmapPool, Bitmap bitmap) {
	    this.type = 0;
	    Preconditions3.requireNonNull(bitmap, "Bitmap must not be null");
	    this.payload = bitmap;
	    Preconditions3.requireNonNull(bitmapPool, "BitmapPool must not be null");
	    this.source = bitmapPool;
		}
   
   public DrawableResource(Resources resources, DeferredAction deferredAction) {
	    this.type = 1;
	    Preconditions3.requireNonNull(resources, "Argument must not be null");
	    this.payload = resources;
	    Preconditions3.requireNonNull(deferredAction, "Argument must not be null");
	    this.source = deferredAction;
	}

	@Override
	public final void recycle() 
	
	{ int t = type; switch (t) {
	    
	    case 0:  
	      {
	        Bitmap bitmap = (Bitmap) this.payload;
	        BitmapPool bitmapPool = (BitmapPool) this.source;
	        bitmapPool.put(bitmap);
	        return;
	      }
	    // Any type other than 0 is treated as the drawable mode, here and in every other switch.
	    default:
	      {
	        DeferredAction deferredAction = (DeferredAction) this.source;
	        deferredAction.recycle();
	        return;
	      }
	    } }


	public static DrawableResource create(BitmapPool bitmapPool, Bitmap bitmap) {
	    // A null bitmap yields null instead of reaching the constructor's non-null check.
	    if (bitmap == null) return null;
	    return new DrawableResource(bitmapPool, bitmap);
	  }
	
	
  @Override
  public final int getSize() 
  
  { int t = type; switch (t) {
  
    case 0: {
      Bitmap bitmap = (Bitmap) payload;
      return MainThreadHandler.getBitmapSize(bitmap); }
    default:
      {
        DeferredAction deferredAction = (DeferredAction) this.source;
        // The drawable's size is taken as the wrapped action's size, not measured from the
        // BitmapDrawable.
        return deferredAction.getSize();
      }
    } }
  
  @Override
  public final Class getResourceClass() 
  
  
  {  int t = type; switch (t) {
     case 0: return Bitmap.class;
     default: return BitmapDrawable.class;
     } }
  
	@Override
	public final Object get() 
	
	{
	int t = type; switch (t) {
	case 0: {
	      Bitmap bitmap = (Bitmap) payload;
	      return bitmap; }
	default:
	  {
	    Resources resources = (Resources) this.payload;
	    DeferredAction deferredAction = (DeferredAction) this.source;
	    Bitmap bitmap = (Bitmap) deferredAction.get();
	    // Each call builds a new BitmapDrawable around the bitmap the action returns, so callers
	    // get a fresh drawable per get.
	    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
	    return bitmapDrawable; }
	} }
	
	
  @Override
  public final void initialize()
  
  
  { int t = type;
	  switch (t) {
	  
      case 0:  
        {
      Bitmap bitmap = (Bitmap) payload;
      bitmap.prepareToDraw();
      return; }
        
    default:  
      {
      DeferredAction deferredAction = (DeferredAction) this.source;
      // The wrapped action is initialized only when it also implements Initializable; otherwise
      // initialization does nothing.
      if ((deferredAction instanceof Initializable)) 
        {
        Initializable initializable = (Initializable) deferredAction;
        initializable.initialize(); } 
      
      return; }
  } }
}
