/*
 * Turns a numeric code into a fixed sequence of calls on a Controller for one stored name, so that
 * a single class can stand in for many different callbacks. The constructor keeps the name and the
 * code. Later, invoke casts its argument to Controller and picks a branch by the code. Each branch
 * calls addParameter, setReturnType or setPrimitiveReturnType in a set order, passing small arrays
 * built from the shared Arguments values. Whatever branch runs, invoke returns Unit.INSTANCE, so
 * callers get no result from it.
 */
package unnamed;

// Applies the calls selected by code to the given controller for the stored name.
public final class CallbackInvoker implements Callback3 {

   /**
    * Picks the switch branch in invoke: the values 0 to 28 each have their own case, and any other
    * value goes to default.
    */
   public final int code;
   /**
    * The name passed to each Controller call that takes one.
    */
   public final String str;

   public CallbackInvoker(String name, int overloadCode) {
      code = overloadCode;
      str = name;
   }

   @Override
   public final Object invoke(Object obj) {
      int code = this.code;
      Unit result = Unit.INSTANCE;
      String subject = this.str;
      // The cast throws ClassCastException if obj is not a Controller. In each branch, getClass()
      // then throws NullPointerException on a null controller before any controller call is made.
      Controller controller = (Controller)obj;
      switch(code) {
      case 0:
         controller.getClass();
         // A two-entry array is a single addParameter call. Cases such as 27 instead make two
         // calls with one entry each, so the controller receives a different number of calls.
         controller.addParameter(subject, new Argument[]{Arguments.standard, Arguments.standard});
         break;
      case 1:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 2:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 3:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 4:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 5:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 6:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 7:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 8:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 9:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 10:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      case 11:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard, Arguments.standard, Arguments.standard});
         break;
      case 12:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         // Parameters are added before the return type is set. Cases 12, 13, 16 and 18 run this
         // same three-call sequence, ending in a returnOnly return type.
         controller.setReturnType(subject, new Argument[]{Arguments.returnOnly});
         break;
      case 13:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setReturnType(subject, new Argument[]{Arguments.returnOnly});
         break;
      case 14:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         // Unlike setReturnType, setPrimitiveReturnType takes no name, so here only the three
         // parameter calls use the subject.
         controller.setPrimitiveReturnType(ValueType.BOOLEAN);
         break;
      case 15:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard, Arguments.standard, Arguments.standard, Arguments.standard});
         break;
      case 16:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setReturnType(subject, new Argument[]{Arguments.returnOnly});
         break;
      case 17:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard, Arguments.standard});
         controller.setPrimitiveReturnType(ValueType.BOOLEAN);
         break;
      case 18:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setReturnType(subject, new Argument[]{Arguments.returnOnly});
         break;
      case 19:
         controller.getClass();
         // Cases 19 to 21 are the only ones that use Arguments.extra, either alone or after a
         // standard entry.
         controller.setReturnType(subject, new Argument[]{Arguments.standard, Arguments.extra});
         break;
      case 20:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.extra});
         break;
      case 21:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard, Arguments.extra});
         break;
      case 22:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.returnOnly});
         break;
      case 23:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setPrimitiveReturnType(ValueType.BOOLEAN);
         break;
      case 24:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setPrimitiveReturnType(ValueType.BOOLEAN);
         break;
      case 25:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 26:
         controller.getClass();
         controller.setReturnType(subject, new Argument[]{Arguments.standard, Arguments.standard});
         break;
      case 27:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         break;
      case 28:
         controller.getClass();
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
         break;
      default:
         controller.getClass();
         // Any code outside 0 to 28, negatives included, lands here. It adds two parameters and
         // then a standard return type, a sequence that no numbered case repeats.
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.addParameter(subject, new Argument[]{Arguments.standard});
         controller.setReturnType(subject, new Argument[]{Arguments.standard});
      }

      return result;
   }
}
