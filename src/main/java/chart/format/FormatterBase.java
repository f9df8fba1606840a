package chart.format;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

import chartaxis.AxisFormatter;

/**
 * 值格式化基类
 */
public abstract class FormatterBase {

    /**
     * 此方法由每种类型的图表构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param value       要格式化的值
     * @param pieEntry 此值所在的Entry
     * @return 返回 圆饼图 要显示的值
     */
    public String formatPieValue(float value, PieEntry pieEntry) {
        return this.formatValue(value);
    }

    /**
     * 为雷达图条目构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param radarEntry 雷达图条目要格式化
     * @return 返回 条目要显示的值
     */
    public String formatRadarValue(RadarEntry radarEntry){
        return this.formatValue(radarEntry.cUR4ir());
    }

    /**
     * 为轴构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param value       要格式化的值
     * @param axisFormatter AxisFormatter实体在其上的轴
     * @return 返回轴要显示的文本
     */
    public String formatAxisValue(float value, AxisFormatter axisFormatter){
        return this.formatValue(value);
    }

    /**
     * 为BarEntry构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param value 要格式化的值
     * @return 用该值自定义要显示的字符串
     */
    public String formatBarValue(float value, BarEntry entry) {
        return  this.formatValue(value);
    }

    /**
     * 为烛台条目构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param candleEntry 烛台条目进行格式化
     * @return 返回 Entry要显示的值
     */
    public String formatCandleValue(CandleEntry candleEntry){
        return this.formatValue(candleEntry.giN63zcdf());
    }

    /**
     * 为Entry构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param entry 条目进行格式化
     * @return 返回 Entry 要显示的值
     */
    public String formatEntryValue(Entry entry){
        return this.formatValue(entry.cUR4ir());
    }

    /**
     * 为BarEntry构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param barEntry 条目进行格式化
     * @return 返回 Entry 要显示的值
     */
    public String formatBarEntryValue(BarEntry barEntry){
        return this.formatValue(barEntry.cUR4ir());
    }

    /**
     * 为BubbleEntry构造以自定义数据格式。
     * 默认实现调用 <code>formatValue(...)</code>.
     *
     * @param bubbleEntry 条目进行格式化
     * @return 返回 Entry 要显示的值
     */
    public String formatBubbleValue(BubbleEntry bubbleEntry){
        return this.formatValue(bubbleEntry.IRwtm80V());
    }

    /**
     * 为值构造以自定义数据格式。
     *
     * @param value 要格式化的值
     * @return 用该值自定义要显示的字符串
     */
    public abstract String formatValue(float value);
}
