/*
 * RecyclerView adapter behind the Recent grid. Each cell loads one server image by file name
 * through Picasso and shows a progress bar until it arrives. A tap opens Final with the cell index
 * and both lists. It goes through the Recent fragment both to inflate cells and to start the
 * activity.
 */
package com.braravel.hindi_status;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class adapter2 extends RecyclerView.Adapter<adapter2.myclass>
{
    Recent recent;
    /**
     * Lists that Recent fills together with matching indexes; only image1 sets the item count.
     */
    ArrayList<String> image1,id1;
    public adapter2(Recent recent, ArrayList<String> image1, ArrayList<String> id1)
    {
        this.recent=recent;
        this.image1=image1;
        this.id1=id1;
    }

    @NonNull
    @Override
    public myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = (LayoutInflater)recent.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.piclayout,parent,false);
        return new myclass(view);
    }


    @Override
    public void onBindViewHolder(@NonNull myclass holder, final int position)
    {
        // The file name is joined to the server base: a name a.jpg gives the server base followed
        // by /videocash/recent/a.jpg.
        String url = MyApplication.server() + "/videocash/recent/"+image1.get(position);
        // Shown on every bind because the holder may be recycled. It is hidden only on success, so
        // a failed load leaves it visible.
        holder.pbar.setVisibility(View.VISIBLE);
        // Images are scaled to exactly 720 by 1280 before display.
        Picasso.get().load(url).resize(720,1280).into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
                holder.pbar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        // position is final and captured, so the tap sends the index this cell was bound with.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(recent.getActivity(), Final.class);
                intent.putExtra("imageposi",position);
                intent.putExtra("image1",image1);
                intent.putExtra("id1",id1);
                recent.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return image1.size();
    }

    class myclass extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        ProgressBar pbar;
        public myclass(@NonNull View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.i1);
            pbar = itemView.findViewById(R.id.progressBar1);
            // Hidden when the holder is created; onBindViewHolder shows it again for each load.
            pbar.setVisibility(View.GONE);
        }
    }
}
