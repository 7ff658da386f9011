package com.cyribex.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Text {    
    private String content;
    private float x;    // Left x-coordinate of the text.    
    private float y;    // Baseline y-coordinate of the text.    
    private Paint paint;    
    // Moving speed in the x direction     
    private float stepX;    
    private float contentWidth;    // The width of the text content.

    public Text(String content, float x, float y,
                float speedInXDirection) {        
        this.content = content;         
        this.x = x;         
        this.y = y;        
        this.stepX = speedInXDirection;        
        paint = new Paint();         
        paint.setColor(Color.RED);        
        paint.setTextSize(20);        
        // Measured once here at text size 20, so changing the text or size later leaves the wrap
        // point stale.
        contentWidth = paint.measureText(content);    
    }    // Compute the next position of the text.     
    public void move() {     
        // Next Pos      
        x -= stepX;       
        // Resets only once the whole string is past the left edge; a width of 60 wraps when x
        // drops below -60.
        if (x < -contentWidth) {  // Out-left, restart from the right edge          
            x = 320;      
        }     
    }    
    public void draw(Canvas canvas) {      
        canvas.drawText(content, x, y, paint);    
    }
}
