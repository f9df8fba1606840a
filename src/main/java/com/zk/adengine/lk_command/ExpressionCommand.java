/*
 * Command that evaluates an expression and stores the result as an engine variable under key.
 * parse builds the value expression together with the condition, delay and delay condition.
 * execute applies the same condition and delay rules as the base command before running the
 * update.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import android.os.Handler;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class ExpressionCommand extends BaseCommand2 
{
	private String key,expressionSource;
	private Expression valueExpression;
	
	 /**
	  * The value is evaluated when the update runs, so a delayed update uses the state at firing
	  * time rather than at scheduling time. The float is turned into text by concatenation, so 3
	  * becomes "3.0".
	  */
	 private Runnable updateRun  = new Runnable(){

 @Override
 public void run()
 {

  valueExpression.evaluate(null, null);

  String s = "" + valueExpression.getValue();

  sdk.setVariable(key, s);
 }
};
	 public ExpressionCommand(LockScreenEngine sdk)
	 {super(sdk);
		}
		
       @Override
       public void execute()
	    {
					condition.evaluate(null,null);
					if(condition.getValue() != 0f){
						if(delayCondition.getValue() == 1f && delay != 0)
						{ 
						// This Handler binds to the calling thread's Looper, so execute needs a
						// thread that has one.
						Handler h = new Handler();
						h.postDelayed(updateRun,delay);
						}
						else updateRun.run();
					}
			}	  
				
        /**
         * Returns true once every field is set. A non-numeric delay throws, and parse returns
         * false. index, expression, label and hint are not read here.
         */
        @Override
        public boolean parse(XmlPullParser parser, String tag)
				{
				try{
					String tmp;
					
					key= parser.getAttributeValue(null,StringLookup.lookup("", ""));
					expressionSource=parser.getAttributeValue(null,StringLookup.lookup("", ""));
					valueExpression = new Expression(sdk,null, expressionSource,0f,null, false);
							
							tmp = parser.getAttributeValue(null,StringLookup.lookup("", ""));
							condition = new Expression(sdk,null, tmp,1f,null, false);
							tmp = parser.getAttributeValue(null,StringLookup.lookup("", ""));
					if(tmp != null)delay = Integer.parseInt(tmp);
							
							tmp = parser.getAttributeValue(null,StringLookup.lookup("", ""));
							delayCondition = new Expression(sdk,null, tmp,1f,null, false);
							return true;
							}
							catch(Exception exc){
								exc.printStackTrace();
								}
							return false;
							}
							
				}
