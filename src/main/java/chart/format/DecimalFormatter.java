/*
 * Formats chart values with a DecimalFormat fixed at construction; the place count is stored only
 * so getDecimalPlaces can report it.
 */
package chart.format;

import app.strings.StringLookup;

import java.text.DecimalFormat;

/**
 * 小数点后n位的Formatter
 */
public class DecimalFormatter extends FormatterBase{

    protected int decimalPlaces;
    protected DecimalFormat format;

    /**
     * 构造函数，传入小数点后位数
     */
    public DecimalFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;

        // The pattern suffix gets one extra piece on the first pass plus one per place, e.g. 3
        // places give four pieces, while 0 leaves just the base part.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<decimalPlaces;i++) {
            if(i==0){
                sb.append(StringLookup.lookup("", ""));
            }

            sb.append(StringLookup.lookup("",""));
        }

        this.format = new DecimalFormat(StringLookup.lookup("","") + sb.toString());
    }

    @Override
    public String formatValue(float value) {
        return format.format(value);
    }

    /**
     * 获取小数点后位数
     */
    public int getDecimalPlaces() {
        return decimalPlaces;
    }
}
