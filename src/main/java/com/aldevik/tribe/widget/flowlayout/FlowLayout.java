/*
 * Arranges children left to right in rows that wrap to the next line when the row is full.
 * onMeasure measures the children and breaks rows only when even the minimum horizontal gap no
 * longer fits. For each child index it stores a FlowInfomation holding the child's gapless
 * rectangle, its row and column, and the row's child count, summed width and gap. onLayout reads
 * those records by the same index and adds the column gaps for LEFT, CENTER or RIGHT gravity, so
 * it relies on a measure pass over the current children. Each added child also reports its clicks
 * with its index.
 */
package com.aldevik.tribe.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.aldevik.tribe.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    public @interface LayoutGravity {
    }

    /**
     * Per-child layout record. rect holds the position with no column gaps. offset is the summed
     * child width of the row. padding -1 means the configured horizontalPadding is used as is.
     */
    class FlowInfomation {
        public int row;
        public int column;
        public int columnCount;
        public int offset;
        public int padding = -1;

        public final Rect rect = new Rect();
    }

    private int horizontalPadding;
    private int minHorizontalPadding;
    private int verticalPadding;
    /**
     * Keyed by child index and rebuilt on every measure.
     */
    private final SparseArray<FlowInfomation> flowInformations;
    private int layoutGravity;

    private boolean debug;
    private OnItemClickListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The debug field still has its default value here, because no setter can run before the
        // constructor.
        if (debug) {
            setWillNotDraw(false);
        }
        ViewCompat.setDefaultViewTranslation(this);

        flowInformations = new SparseArray<>();

        // Attributes are read by their position in R.styleable.FlowLayout, and the array is
        // recycled once the values are copied out.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        setHorizontalPadding((int) ta.getDimension(0, 0));
        setMinHorizontalPadding((int) ta.getDimension(2, 0));
        setVerticalPadding((int) ta.getDimension(3, 0));
        setLayoutGravityInner(ta.getInteger(1, LEFT));
        ta.recycle();
    }

    /**
     * Each spacing or gravity setter calls requestLayout, because the stored records only change
     * during the next measure pass.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        requestLayout();
    }

    public void setMinHorizontalPadding(int minHorizontalPadding) {
        this.minHorizontalPadding = minHorizontalPadding;
        requestLayout();
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        requestLayout();
    }

    public void setLayoutGravity(@LayoutGravity int layoutGravity) {
        setLayoutGravityInner(layoutGravity);
    }

    public void setLayoutGravityInner(@LayoutGravity int layoutGravity) {
        this.layoutGravity = layoutGravity;
        requestLayout();
    }

    /**
     * Only invalidates, since debug changes drawing and logging but not the computed positions.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int childSpecModel = MeasureSpec.getMode(heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int childCount = getChildCount();

        final int baseTop = getPaddingTop();
        int offsetX = 0;
        int offsetY = baseTop;
        int columnCount = 0;
        int rowHeight = 0;

        flowInformations.clear();
        // Records of the row being built. They are held so the row's shared gap, count and width
        // can be filled in once the row closes.
        List<FlowInfomation> currentColumnPadding = new ArrayList<>();
        int childRow = 0;
        for (int index = 0; index < childCount; index++) {
            FlowInfomation info = new FlowInfomation();

            final View currentChild = getChildAt(index);
            final int width = currentChild.getMeasuredWidth();
            final int height = currentChild.getMeasuredHeight();

            // Counts one gap per child including the new one, and wraps only if neither the full
            // nor the minimum gap fits. With maxWidth 300, gap 20, minimum 5 and widths 100, 100,
            // 80, the third child needs 340 with full gaps but only 295 with minimum gaps, so it
            // stays on the row.
            if (paddingLeft + offsetX + width + paddingRight + horizontalPadding * (columnCount + 1) > maxWidth
                    && (paddingLeft + offsetX + width + paddingRight + minHorizontalPadding * (columnCount + 1) > maxWidth)) {
                childRow++;

                if (columnCount > 0) {
                    // Gap for the row being closed: the leftover width split across its columns,
                    // capped at horizontalPadding. It is copied to that row's records below.
                    info.padding = Math.min((maxWidth - offsetX - paddingLeft - paddingRight) / columnCount, horizontalPadding);
                }


                for (FlowInfomation flowInfomation : currentColumnPadding) {
                    flowInfomation.offset = offsetX;
                    flowInfomation.columnCount = columnCount;
                    flowInfomation.padding = info.padding;
                }
                currentColumnPadding.clear();
                currentColumnPadding.add(info);

                // Moves down past the closed row's tallest child plus the vertical gap. The new
                // child then starts the next row at column 0, which is the field's default value.
                offsetY += rowHeight + verticalPadding;
                rowHeight = height;
                offsetX = width;

                columnCount = 1;
            } else {
                info.column = columnCount;
                offsetX = offsetX + width;
                rowHeight = Math.max(rowHeight, height);

                currentColumnPadding.add(info);
                columnCount++;

                // If full gaps no longer fit after adding this child, the whole row shares a
                // shrunk gap. Continuing the example, offsetX 280 and three columns give
                // min((300-280)/3, 20) = 6, so the children start at 0, 106 and 212.
                if (paddingLeft + offsetX + paddingRight + horizontalPadding * columnCount > maxWidth) {
                    info.padding = Math.min((maxWidth - offsetX - paddingLeft - paddingRight) / columnCount, horizontalPadding);
                    //给currentColumnPadding中的所有FlowInfomation赋值
                    for (FlowInfomation flowInfomation : currentColumnPadding) {
                        flowInfomation.padding = info.padding;
                    }
                }
            }

            // offsetX is the running width total of the row, so the child spans from offsetX -
            // width to offsetX, shifted by paddingLeft.
            info.rect.left = paddingLeft + offsetX - width;
            info.rect.top = offsetY;
            info.rect.right = paddingLeft + offsetX;
            info.rect.bottom = height + offsetY;
            info.row = childRow;

            flowInformations.put(index, info);

            //当前组件是最后一个组件
            if (index == (childCount - 1)) {
                // The last child closes the final row and adds the row's height to the measured height.
                offsetY = offsetY + rowHeight;
                // No later wrap closes the last row, so its count and summed width are filled in
                // here.
                for (FlowInfomation flowInfomation : currentColumnPadding) {
                    flowInfomation.columnCount = columnCount;
                    flowInfomation.offset = offsetX;
                }
            }
        }

        //验证偏移信息是否正确
        if (debug) {
            for (int i = 0; i < flowInformations.size(); i++) {
                Log.e(TAG, "index:" + i + " " + flowInformations.valueAt(i).offset + " " + flowInformations.valueAt(i).columnCount);
            }
        }

        // Width always takes the spec size. Height is the content height plus bottom padding
        // unless the height is EXACTLY.
        if (MeasureSpec.EXACTLY == childSpecModel) {
            setMeasuredDimension(maxWidth, maxHeight);
        } else {
            setMeasuredDimension(maxWidth, getPaddingBottom() + offsetY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Inner width without padding. The rect values already include paddingLeft.
        final int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        for (int index = 0; index < childCount; index++) {
            final View currentChild = getChildAt(index);
            final FlowInfomation flowInfomation = flowInformations.get(index);
            if (LEFT == layoutGravity) {
                // Each child moves right by one gap per column before it.
                final int horizontalPadding = -1 == flowInfomation.padding ? this.horizontalPadding : flowInfomation.padding;
                int left = flowInfomation.rect.left + flowInfomation.column * horizontalPadding;
                int right = flowInfomation.rect.right + flowInfomation.column * horizontalPadding;
                currentChild.layout(left, flowInfomation.rect.top, right, flowInfomation.rect.bottom);
            } else if (CENTER == layoutGravity) {
                //计算出每一列之间的间距
                int padding = (maxWidth - flowInfomation.offset) / flowInfomation.columnCount;
                //向中间对齐,每一行列项左右不贴边
                int left = flowInfomation.rect.left + flowInfomation.column * padding;
                int right = flowInfomation.rect.right + flowInfomation.column * padding + padding / 2;
                currentChild.layout(left + padding / 2, flowInfomation.rect.top, right, flowInfomation.rect.bottom);
            } else if (RIGHT == layoutGravity) {
                final int horizontalPadding = -1 == flowInfomation.padding ? this.horizontalPadding : flowInfomation.padding;
                // num is the number of columns to the right of this child; the ternary gives the
                // same 0 as the formula for the last column.
                int num = flowInfomation.column == flowInfomation.columnCount - 1 ? 0 : flowInfomation.columnCount - flowInfomation.column - 1;
                // Shifting by maxWidth - offset puts the row's gapless end at width -
                // paddingRight. Each child then moves left by one gap per column after it. With
                // widths 100 and 80 and gap 20, they land at 100-200 and 220-300.
                int left = maxWidth - flowInfomation.offset + flowInfomation.rect.left - num * horizontalPadding;
                int right = maxWidth - flowInfomation.offset + flowInfomation.rect.right - num * horizontalPadding;
                currentChild.layout(left, flowInfomation.rect.top, right, flowInfomation.rect.bottom);
            }
        }
    }

    @Override
    public void addView(final View child, final int index, final LayoutParams params) {
        super.addView(child, index, params);
        // Replaces any click listener the child already had. The index is looked up at click time,
        // so it stays correct after views are inserted or removed.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets setOnItemClickListener be called before or after children
                // are added.
                if (null != listener) listener.onItemClick(v, FlowLayout.this.indexOfChild(v));
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the debug guides appear on top: a red centre cross and the
        // padded content bounds.
        super.dispatchDraw(canvas);
        if (debug) {
            final int w = getWidth();
            final int h = getHeight();
            Paint mPaint = new Paint();
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4.0f);

            canvas.drawLine(0, h / 2, w, h / 2, mPaint);
            canvas.drawLine(w / 2, 0, w / 2, h, mPaint);

            canvas.drawRect(getPaddingLeft(), getPaddingTop(),
                    w - getPaddingRight(), h - getPaddingBottom(), mPaint);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
