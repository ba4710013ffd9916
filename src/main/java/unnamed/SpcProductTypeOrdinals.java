/*
 * Maps each product type's ordinal to a case number from 1 to 4, so switch statements elsewhere
 * can branch on product type; types not listed keep 0.
 */
package unnamed;

import com.cyvatro.android.spc.api.model.SpcProductType;

public abstract class SpcProductTypeOrdinals {
   /**
    * The array is sized from the enum as loaded at run time, so every ordinal is a valid index.
    */
   public static final int[] $SwitchMap$com$cyvatro$android$spc$api$model$SpcProductType = new int[SpcProductType.values().length];

   static {
      try {
         // Each entry is guarded so that a constant missing from the enum at run time leaves its
         // slot at 0 instead of failing class initialization.
         $SwitchMap$com$cyvatro$android$spc$api$model$SpcProductType[SpcProductType.SPC_PRODUCT_1Year.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$cyvatro$android$spc$api$model$SpcProductType[SpcProductType.SPC_PRODUCT_Lifetime.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$cyvatro$android$spc$api$model$SpcProductType[SpcProductType.SPC_PRODUCT_LP_1Year.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$cyvatro$android$spc$api$model$SpcProductType[SpcProductType.SPC_PRODUCT_LP_2Year.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
