/*
 * Query contract over a SourceType. The list, page, date, item, range and count lookups return raw
 * Lists, and three converters return raw ArrayLists, so the compiler does not check element types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface RecordQuery {

    List queryList(SourceType source, AbstractEmitter emitter, int span);

    List queryPage(SourceType source, AbstractEmitter emitter, int span1, int span2, PageRequest highlightRequest);

    List queryByDate(SourceType source, AbstractEmitter emitter, int span);

    List queryForItem(SourceType source, RecordMessage id);

    ArrayList convertFirst(TypeIndex map, ConverterType converter);

    List queryRange(SourceType source, RangeType bounds);

    ArrayList convertSecond(TypeParameterProto map, ConverterType converter);

    List queryCount(SourceType source, RangeType bounds);

    ArrayList convertThird(ValueType collection);

}
